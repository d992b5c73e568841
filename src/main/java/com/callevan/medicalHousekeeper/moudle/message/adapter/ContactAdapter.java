/*
 * Builds a contact list for a RecyclerView from users and groups. It can start with an optional
 * header row of fixed entries such as family and group chats. refresh flattens the input into one
 * list: contacts are bucketed by the first letter of their display name, and each non-empty bucket
 * gets a letter row followed by its contacts. The buckets appear in the order of
 * MessageItemFirstLetterHelper.FIRST_LETTER. Header rows and letter rows are Contact subclasses,
 * so they share that list, and getItemViewType tells them apart by type to choose a view holder.
 * Taps and checkbox changes go to a Callback, and checked state is stored on each Contact.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.moudle.message.MessageHeaderHelper;
import com.callevan.medicalHousekeeper.moudle.message.MessageItemFirstLetterHelper;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.ContactUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    /**
     * 我的家人和我的群聊
     */
    public enum Constant implements Serializable {
        /**
         * Each entry carries the label and icon resource that one row of the header shows. The
         * adapter reads both fields directly when binding.
         */
        FAMILY("我的家人", R.mipmap.img_message_family),
        GROUP("我的群聊", R.mipmap.img_message_group);

        private String name;
        private int imageResId;

        Constant(String name, int imageResId) {
            this.name = name;
            this.imageResId = imageResId;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Common base type, so one adapter can hold header, letter and contact holders.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 我的家人和我的群聊的itemview
     */
    public static class ConstantViewHolder extends ViewHolder {

        TextView tvTitle;
        LinearLayout llConstants;

        public ConstantViewHolder(View itemView) {
            super(itemView);
            llConstants = itemView.findViewById(R.id.ll_constants);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    public static class ContactViewHolder extends ViewHolder {
        TextView tvName;
        RelativeLayout rlHeaders;
        CheckBox cb;

        public ContactViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            rlHeaders = itemView.findViewById(R.id.rl_headers);
            cb = itemView.findViewById(R.id.cb);
        }
    }

    /**
     * The whole item view is a single TextView built in code, so the view itself is cast to a
     * TextView.
     */
    public static class FirstLetterHolder extends ViewHolder {
        TextView tvFirstLetter;

        public FirstLetterHolder(View itemView) {
            super(itemView);
            tvFirstLetter = (TextView) itemView;
        }
    }

    private Context context;
    /**
     * When true, contact rows hide the checkbox and a row tap only reports onItemClick.
     */
    private boolean singleSelect;
    private LayoutInflater inflater;
    /**
     * Flattened rows in display order: the optional header, then each letter row followed by its
     * contacts.
     */
    private ArrayList<Contact> target = new ArrayList<>();
    /**
     * 12dp converted to pixels once. Letter rows use it as horizontal padding and half of it, 6dp,
     * as vertical padding.
     */
    private int dp12;
    private Callback callback;

    public ContactAdapter(Context context, boolean singleSelect, Callback callback) {
        this.context = context;
        this.singleSelect = singleSelect;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        dp12 = SizeUtils.dp2px(12);
    }

    public void refresh(ArrayList<? extends Contact> data) {
        refresh(data, null, null);
    }

    public void refresh(ArrayList<? extends Contact> data, ConstantItem header) {
        refresh(data, header, null);
    }

    /**
     * Rebuilds the rows from scratch and redraws the whole list. If selectedUserIds is given,
     * contacts whose id is in it are marked checked. Contacts not in it keep whatever checked flag
     * they already had.
     */
    public void refresh(ArrayList<? extends Contact> data, ConstantItem header, HashSet<Integer> selectedUserIds) {

        target.clear();

        if (header != null) {
            target.add(header);
        }

        ArrayList<String> firstLetters = new ArrayList<>();

        HashMap<String, ArrayList<Contact>> map = new HashMap<>();
        // Contacts with an empty or null display name go into the "#" bucket. They are shown only
        // if '#' is one of the characters in FIRST_LETTER.
        map.put("#", new ArrayList<Contact>());

        for (Contact contact : data) {

            if (selectedUserIds != null && selectedUserIds.size() > 0 && selectedUserIds.contains(contact.getId())) {
                contact.setChecked(true);
            }

            String name;
            // Groups are sorted by group name and all other contacts by username.
            if (contact instanceof ContactGroup) {
                name = ((ContactGroup) contact).getGroup_name();
            } else {
                name = contact.getUsername();
            }

            if (TextUtils.isEmpty(name)) {
                map.get("#").add(contact);
            } else {
                // Only the first character of the name decides the bucket. Within a bucket,
                // contacts stay in their input order.
                String firstLetter = MessageItemFirstLetterHelper.getFirstLetter(name.charAt(0));
                if (!firstLetters.contains(firstLetter)) {
                    firstLetters.add(firstLetter);
                }
                if (map.containsKey(firstLetter)) {
                    map.get(firstLetter).add(contact);
                } else {
                    ArrayList<Contact> newList = new ArrayList<>();
                    newList.add(contact);
                    map.put(firstLetter, newList);
                }
            }
        }

        // Emits the buckets in FIRST_LETTER order and skips letters with no contacts. For example,
        // if the names of Amy and Bob map to "A" and "B", the rows become header, "A", Amy, "B",
        // Bob. A bucket whose letter is not in FIRST_LETTER is never shown.
        for (char c : MessageItemFirstLetterHelper.FIRST_LETTER) {
            String firstLetter = String.valueOf(c);
            ArrayList<? extends Contact> ts = map.get(firstLetter);
            if (ts != null && ts.size() > 0) {
                target.add(new FirstLetterItem(firstLetter));
                target.addAll(ts);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view types come from getItemViewType: 1 is the header, 2 is a letter row, and any
        // other value is a contact row.
        switch (viewType) {
            case 1:
                return new ConstantViewHolder(inflater.inflate(R.layout.item_message_contact_header, parent, false));
            case 2:
                TextView textView = new TextView(context);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_FA));
                textView.setPadding(dp12, dp12 / 2, dp12, dp12 / 2);
                return new FirstLetterHolder(textView);
            default:
                return new ContactViewHolder(inflater.inflate(R.layout.item_message_contact, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The row type is chosen by class, in the same order as in getItemViewType, so each cast
        // below matches the holder created for that type.
        final Contact item = target.get(position);


        if (item instanceof ConstantItem) {
            ConstantViewHolder constantViewHolder = (ConstantViewHolder) holder;
            ConstantItem constantItem = (ConstantItem) item;

            constantViewHolder.tvTitle.setVisibility(TextUtils.isEmpty(constantItem.getTitle()) ? View.GONE : View.VISIBLE);
            constantViewHolder.tvTitle.setText(constantItem.getTitle());
            // The holder may be rebound, so old entry views are cleared first; otherwise they
            // would pile up.
            constantViewHolder.llConstants.removeAllViews();
            for (final Constant constant : constantItem.constants) {
                View inflate = inflater.inflate(R.layout.item_message_contact_constant, constantViewHolder.llConstants, false);
                TextView tvType = inflate.findViewById(R.id.tv_type);
                tvType.setText(constant.name);
                RelativeLayout rlHeaders = inflate.findViewById(R.id.rl_headers);
                MessageHeaderHelper.setHeader(context, rlHeaders, constant.imageResId);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onConstantItemClick(constant);
                        }
                    }
                });
                constantViewHolder.llConstants.addView(inflate);
            }
        } else if (item instanceof FirstLetterItem) {
            FirstLetterItem firstLetterItem = (FirstLetterItem) item;
            FirstLetterHolder firstLetterHolder = (FirstLetterHolder) holder;
            firstLetterHolder.tvFirstLetter.setText(firstLetterItem.firstLetter);
        } else {
            final ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            // A group shows its list of images, while a user shows a single avatar wrapped in a
            // one-element array.
            if (item instanceof ContactGroup) {
                ContactGroup item1 = (ContactGroup) item;
                contactViewHolder.tvName.setText(item1.getGroup_name());
                MessageHeaderHelper.setHeader(context, contactViewHolder.rlHeaders, item1.getImgs());
            } else if (item instanceof ContactUser) {
                ContactUser item1 = (ContactUser) item;
                contactViewHolder.tvName.setText(item1.getUsername());
                MessageHeaderHelper.setHeader(context, contactViewHolder.rlHeaders, new String[]{item1.getUser_img()});
            }

            if (singleSelect) {
                contactViewHolder.cb.setVisibility(View.GONE);
            } else {
                contactViewHolder.cb.setVisibility(View.VISIBLE);
                // Checked state is read from the Contact itself, so it is restored correctly when
                // the view is recycled.
                contactViewHolder.cb.setChecked(item.isChecked());
                contactViewHolder.cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean checked = contactViewHolder.cb.isChecked();
                        item.setChecked(checked);
                        if (callback != null) {
                            // Reports the position captured at bind time.
                            callback.onCheck(item, checked, position);
                        }
                    }
                });
            }

            contactViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In multi-select, a row tap first toggles the checkbox, which updates the
                    // item and fires onCheck. After that, onItemClick runs in either mode.
                    if (!singleSelect) {
                        contactViewHolder.cb.performClick();
                    }
                    if (callback != null) {
                        callback.onItemClick(item, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return target.size();
    }

    @Override
    public int getItemViewType(int position) {
        final Contact item = target.get(position);
        if (item instanceof ConstantItem) {
            return 1;
        } else if (item instanceof FirstLetterItem) {
            return 2;
        }
        // Contact rows fall through to RecyclerView's default type, which is 0, and so reach the
        // default case in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    /**
     * A row holding the fixed header entries. Its title defaults to "", so the constructor without
     * a title leaves the title view hidden.
     */
    public static class ConstantItem extends Contact {
        private Constant[] constants;

        private String title = "";

        public ConstantItem(String title, Constant... constants) {
            this.title = title;
            this.constants = constants;
        }

        public ConstantItem(Constant... constants) {
            this.constants = constants;
        }

        public Constant[] getConstants() {
            return constants;
        }

        public void setConstants(Constant[] constants) {
            this.constants = constants;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public interface Callback {
        void onCheck(Contact item, boolean checked, int position);

        void onItemClick(Contact item, int position);

        void onConstantItemClick(Constant constant);
    }

    /**
     * Every method is empty, so a caller can subclass this and override only the events it needs.
     */
    public static class CallbackImpl implements Callback {

        @Override
        public void onCheck(Contact item, boolean checked, int position) {

        }

        @Override
        public void onItemClick(Contact item, int position) {

        }

        @Override
        public void onConstantItemClick(Constant constant) {

        }
    }

    /**
     * A row that marks the start of one letter bucket. Its only data is the letter to display.
     */
    public static class FirstLetterItem extends Contact {
        private String firstLetter;

        public FirstLetterItem(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }

}
