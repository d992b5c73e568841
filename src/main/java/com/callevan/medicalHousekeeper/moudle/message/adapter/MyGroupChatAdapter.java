/*
 * Shows the user's group chats as a flat list that mixes section-title strings with ContactGroup
 * rows. getItemViewType tells the two apart by type, onCreateViewHolder builds a title row in code
 * or inflates a group row, and onBindViewHolder fills it. Each group row shows stacked member
 * headers, the group name and an operate button. The button's label and colors depend on the group
 * type, the user's identity and whether the group is open. Tapping the button hands the group to
 * the Consumer, and tapping the row opens ChatMessageActivity for that group.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.moudle.message.MessageHeaderHelper;
import com.callevan.medicalHousekeeper.moudle.message.activity.ChatMessageActivity;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.enums.GroupChatIdentity;

import java.util.ArrayList;
import java.util.function.Consumer;

public class MyGroupChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the group whose operate button was tapped; it is called without a null check.
     */
    private Consumer<ContactGroup> consumer;
    /**
     * Holds String titles and ContactGroup items. Any other entry is bound as a group, and the
     * cast then throws a ClassCastException.
     */
    private ArrayList<Object> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public MyGroupChatAdapter(Context context, Consumer<ContactGroup> consumer) {
        this.consumer = consumer;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the elements into datas, so later changes to the caller's list are not seen until the
     * next refresh. A null or empty argument leaves the list empty.
     */
    public void refresh(ArrayList<Object> list) {
        datas.clear();
        if (list != null && list.size() > 0) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    // String entries are section titles, everything else is a group chat
    @Override
    public int getItemViewType(int position) {
        if (datas.get(position) instanceof String) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The title row is a vertical LinearLayout with 12dp top padding. It holds a white,
        // bold-text TextView with 12dp padding on every side, followed by the inflated divider.
        // The TextView gets TV_TYPE_ID so TypeViewHolder can find it.
        if (viewType == 0) {
            int dp12 = SizeUtils.dp2px(12);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(0, dp12, 0, 0);
            TextView textView = new TextView(context);
            textView.setId(TypeViewHolder.TV_TYPE_ID);
            textView.setTextAppearance(R.style.NormalTextView);
            textView.getPaint().setFakeBoldText(true);
            textView.setPadding(dp12, dp12, dp12, dp12);
            textView.setBackgroundColor(Color.WHITE);
            linearLayout.addView(textView);
            // attachToRoot is true, so the divider is added to the layout below the title text.
            inflater.inflate(R.layout.divider, linearLayout, true);
            viewHolder = new TypeViewHolder(linearLayout);
        } else {
            viewHolder = new GroupChatViewHolder(inflater.inflate(R.layout.item_message_my_group_chat, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Object data = datas.get(position);
        if (holder instanceof TypeViewHolder) {
            TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
            typeViewHolder.tvType.setText(String.valueOf(data));
        } else {
            GroupChatViewHolder groupChatViewHolder = (GroupChatViewHolder) holder;
            ContactGroup contactGroup = (ContactGroup) data;

            MessageHeaderHelper.setHeader(context, groupChatViewHolder.rlHeaders, contactGroup.getImgs());
            groupChatViewHolder.tvName.setText(contactGroup.getGroup_name());

            GroupChatIdentity groupChatIdentity = contactGroup.getGroupChatIdentity();
            contactGroup.getAuth_type();
            // A group_type of 1 decides the button on its own, ahead of any identity check.
            int group_type = contactGroup.getGroup_type();

            int green = ContextCompat.getColor(context, R.color.green_theme);
            // Reuses the existing background when there is one. A new drawable gets fully rounded
            // corners and a 1px green stroke. The fill is reset to white on every bind so a
            // recycled green fill does not carry over.
            GradientDrawable gradientDrawable = (GradientDrawable) groupChatViewHolder.tvOperate.getBackground();
            if (gradientDrawable == null) {
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(360);
                gradientDrawable.setStroke(1, green);
            }
            gradientDrawable.setColor(Color.WHITE);

            // Green text on white is the default for every bind. Only the leader or manager of a
            // group that is not open overrides it to white text on green.
            groupChatViewHolder.tvOperate.setTextColor(green);
            // This group type always shows the button with one fixed label, whatever the user's
            // identity.
            if (group_type == 1) {
                groupChatViewHolder.tvOperate.setVisibility(View.VISIBLE);
                groupChatViewHolder.tvOperate.setText("与家人聊天");
            }else {
                // Leaders and managers see a label that reflects the current open state, and
                // members get no button.
                switch (groupChatIdentity) {
                    case GROUP_LEADER:
                    case MANAGER:
                        groupChatViewHolder.tvOperate.setVisibility(View.VISIBLE);
                        if (contactGroup.isIs_open()) {
                            groupChatViewHolder.tvOperate.setText("取消公开");
                        } else {
                            groupChatViewHolder.tvOperate.setText("公开");
                            groupChatViewHolder.tvOperate.setTextColor(Color.WHITE);
                            gradientDrawable.setColor(green);
                        }
                        break;
                    case MEMBER:
                        groupChatViewHolder.tvOperate.setVisibility(View.GONE);
                        break;
                }
            }

            // The background is set after the fill is chosen, so a newly created drawable is
            // attached as well.
            groupChatViewHolder.tvOperate.setBackground(gradientDrawable);
            // Both listeners are replaced on each bind, so they capture this row's group rather
            // than a recycled one.
            groupChatViewHolder.tvOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    consumer.accept(contactGroup);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatMessageActivity.show(context, contactGroup);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Assigned to the title TextView in code and looked up only within the row built in
         * onCreateViewHolder.
         */
        public static final int TV_TYPE_ID = 88;
        TextView tvType;

        public TypeViewHolder(View itemView) {
            super(itemView);

            tvType = itemView.findViewById(TV_TYPE_ID);
        }
    }

    public static class GroupChatViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlHeaders;
        TextView tvName;
        TextView tvOperate;

        public GroupChatViewHolder(View itemView) {
            super(itemView);

            rlHeaders = itemView.findViewById(R.id.rl_headers);
            tvName = itemView.findViewById(R.id.tv_name);
            tvOperate = itemView.findViewById(R.id.tv_operate);
        }
    }

}
