/*
 * Shows group members as rows with an avatar, a name and a checkbox, and tracks which member ids
 * are ticked. Ticking the checkbox or tapping the row adds or removes the member's id in one
 * shared set. After each change the listener is told whether anything is still ticked. The set
 * outlives view recycling, so every bind restores the tick from it, and callers read the result
 * through getSelectedUserIds.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.message.bean.ContactGroup;

import java.util.HashSet;

public class ChatRemoveMemberAdapter extends BaseNormalListAdapter<ContactGroup.Member,ChatRemoveMemberAdapter.ViewHolder> {

    /**
     * Ids of the members currently ticked. Checkbox state is kept here rather than in the views,
     * so it survives rows being recycled.
     */
    private HashSet<Integer> selectedUserIds = new HashSet<>();

    private OnSelectListener listener;

    public interface OnSelectListener {
        /**
         * Receives true while at least one member is ticked and false once the set is empty.
         */
        void onSelect(boolean hasSelect);
    }

    public ChatRemoveMemberAdapter(Context mContext, OnSelectListener l) {
        super(mContext);
        this.listener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_message_chat_remove_member,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ContactGroup.Member contactUser = getData(position);
        int userId = contactUser.getId();

        holder.tv.setText(contactUser.getUsername());
        GlideHelper.setCircleImage(mContext,contactUser.getUser_img(),holder.iv);
        // The state must be reset on every bind, because a recycled holder may still show the tick
        // of a different member.
        holder.cb.setChecked(selectedUserIds.contains(userId));
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // gives the new state here.
                if (holder.cb.isChecked()) {
                    selectedUserIds.add(userId);
                } else {
                    selectedUserIds.remove(userId);
                }
                if (listener != null) {
                    // For example, ticking two members and then unticking one still passes true;
                    // only unticking the last one passes false.
                    listener.onSelect(selectedUserIds.size() > 0);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a row tap through the checkbox click, so the set and the listener update
                // exactly as for a direct tick.
                holder.cb.performClick();
            }
        });
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {

        ImageView iv;
        TextView tv;
        CheckBox cb;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            iv = itemView.findViewById(R.id.iv);
            cb = itemView.findViewById(R.id.cb);
        }
    }

    /**
     * Returns the adapter's own set, so later changes by the adapter show up in it and changes by
     * the caller affect later binds.
     */
    public HashSet<Integer> getSelectedUserIds() {
        return selectedUserIds;
    }
}
