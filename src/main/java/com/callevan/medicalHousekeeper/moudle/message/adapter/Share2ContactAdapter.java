/*
 * Shows share targets as avatar views without an inflated layout. Each item is a RelativeLayout
 * built in code, which MessageHeaderHelper fills with a group's image set or, for any other
 * contact, its single user image.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.moudle.message.MessageHeaderHelper;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactGroup;

public class Share2ContactAdapter extends BaseNormalListAdapter<Contact, Share2ContactAdapter.ViewHolder> {
    /**
     * 5dp is converted to pixels once in the constructor and reused for every item.
     */
    private int padding;

    public Share2ContactAdapter(Context context) {
        super(context);
        padding = SizeUtils.dp2px(5);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RelativeLayout rl = new RelativeLayout(mContext);
        // Padding is applied on the top, right and bottom only, leaving the left edge flush.
        rl.setPadding(0, padding, padding, padding);
        return new ViewHolder(rl);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Contact contact = getData(position);
        if (contact instanceof ContactGroup) {
            ContactGroup contactGroup = (ContactGroup) contact;
            MessageHeaderHelper.setHeader(mContext, holder.rlHeaders, contactGroup.getImgs());
        } else {
            MessageHeaderHelper.setHeader(mContext, holder.rlHeaders, new String[]{contact.getUser_img()});
        }
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        RelativeLayout rlHeaders;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item view is itself the avatar container; the cast holds because
            // onCreateViewHolder always passes a RelativeLayout.
            rlHeaders = (RelativeLayout) itemView;
        }
    }
}
