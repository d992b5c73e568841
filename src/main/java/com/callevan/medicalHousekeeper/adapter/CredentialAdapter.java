/*
 * Shows a list of credential images, one per URL string in the base adapter's data, each loaded by
 * GlideHelper into the row's single ImageView.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;

public class CredentialAdapter extends BaseNormalListAdapter<String, CredentialAdapter.ViewHolder> {

    public CredentialAdapter(Context context, OnItemClickListener<String> listener) {
        super(context, listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_imageview, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The data items are the image URLs themselves, so the bound string goes straight to the
        // image loader with no bean in between.
        String url = getData(position);
        GlideHelper.setImage(mContext, url, holder.ivCredential);
    }

    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        ImageView ivCredential;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCredential = itemView.findViewById(R.id.iv_credential);
        }
    }
}
