/*
 * Shows one ShopDetail per row of the item_shop_detail layout, with a month label beside a count.
 * The holder finds both text views once, and each bind copies the two values from
 * getData(position) into them.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.ShopDetail;

public class ShopDetailAdapter extends BaseNormalListAdapter<ShopDetail, ShopDetailAdapter.ViewHolder> {

    public ShopDetailAdapter(Context mContext) {
        super(mContext);
    }

    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {

       TextView tvMonth;

       TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tv_month);
            tvCount = itemView.findViewById(R.id.tv_count);
        }

    }

    @NonNull
    @Override
    public ShopDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShopDetailAdapter.ViewHolder(inflater.inflate(R.layout.item_shop_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShopDetailAdapter.ViewHolder holder, int position) {
        // Lets the base adapter do its shared bind work before the row fields are set.
        super.onBindViewHolder(holder, position);
        ShopDetail shopDetail = getData(position);

        // Both values come straight from the bean with no formatting applied.
        holder.tvMonth.setText(shopDetail.getMonth());
        holder.tvCount.setText(shopDetail.getCount());

    }
}
