/*
 * Shows contact search results as one flat list of section headers and contacts. refresh() turns a
 * map of section title to contact list into that list, putting each non-empty section's title
 * string before its entries. getItemViewType tells headers from contacts by whether an entry is a
 * String; onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Tapping
 * a contact row passes that Contact to the consumer given to the constructor.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.moudle.message.MessageHeaderHelper;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.ContactUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class SearchContactAdapter extends RecyclerView.Adapter<SearchContactAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds mixed entries in display order: String section titles and Contact objects. The view
     * type at a position depends only on which kind sits there.
     */
    private ArrayList<Object> datas;
    private LayoutInflater inflater;

    private Consumer<Contact> consumer;

    public SearchContactAdapter(Context context, Consumer<Contact> consumer) {
        this.datas = new ArrayList<>();
        this.mContext = context;
        this.consumer = consumer;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a header and 1 marks a contact; onCreateViewHolder relies on these same two
        // values.
        return datas.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Rebuilds the list from scratch. A null map leaves it empty, and sections with a null or
     * empty list are skipped, so no header appears without contacts under it. Sections follow the
     * HashMap's iteration order, not insertion order. The whole list is then redrawn with
     * notifyDataSetChanged.
     */
    public void refresh(HashMap<String, ArrayList<? extends Contact>> resultMap) {
        datas.clear();
        if (resultMap != null) {
            resultMap.forEach(new BiConsumer<String, ArrayList<? extends Contact>>() {
                @Override
                public void accept(String s, ArrayList<? extends Contact> contacts) {
                    if (contacts != null && contacts.size() > 0) {
                        datas.add(s);
                        datas.addAll(contacts);
                    }
                }
            });
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_message_search_contact_header, parent, false));
        } else {
            return new ContactViewHolder(inflater.inflate(R.layout.item_message_contact, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object obj = datas.get(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder holder1 = (HeaderViewHolder) holder;
            holder1.tvHeader.setText(String.valueOf(obj));
        } else {
            ContactViewHolder holder2 = (ContactViewHolder) holder;
            // A group shows its group name and its image set; a user shows the username and a
            // one-element image array built from the avatar.
            if (obj instanceof ContactGroup) {
                ContactGroup contactGroup = (ContactGroup) obj;
                holder2.tvName.setText(contactGroup.getGroup_name());
                MessageHeaderHelper.setHeader(mContext, holder2.rlHeaders, contactGroup.getImgs());
            } else if (obj instanceof ContactUser) {
                ContactUser contactUser = (ContactUser) obj;
                holder2.tvName.setText(contactUser.getUsername());
                MessageHeaderHelper.setHeader(mContext, holder2.rlHeaders, new String[]{contactUser.getUser_img()});
            }

            // 点击事件
            holder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    consumer.accept((Contact) obj);
                }
            });
        }
    }

    /**
     * A shared base lets one adapter type hold both header and contact holders.
     */
    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        TextView tvHeader;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_header);
        }
    }

    public static class ContactViewHolder extends ViewHolder {
        RelativeLayout rlHeaders;
        TextView tvName;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            rlHeaders = itemView.findViewById(R.id.rl_headers);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
