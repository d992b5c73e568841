/*
 * Binds one banner page per customer from HomeHealthData: avatar, name, phone, a health status,
 * and a nested two-column grid of health metrics drawn by HomeHealthBannerSubAdapter. The nested
 * grid is set up once per holder and is only refreshed with the page's metrics after that. The
 * holder keeps the data it last bound, so a tap on any metric opens the detail screen of the
 * customer shown on that page.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.CustomerDetailActivity;
import com.callevan.medicalHousekeeper.bean.HomeHealthData;
import com.littlejerk.rvdivider.builder.XGridBuilder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeHealthBannerAdapter extends BannerAdapter<HomeHealthData, HomeHealthBannerAdapter.BannerViewHolder> {
    private final Context mContext;
    private final LayoutInflater inflater;

    public HomeHealthBannerAdapter(Context context, List<HomeHealthData> datas) {
        super(datas);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(inflater.inflate(R.layout.item_home_health_data,parent,false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeHealthData data, int position, int size) {
        GlideHelper.setHeader(mContext,data.getUser_image(),holder.ivHeader);
        holder.tvName.setText(data.getUser_name());
        // The view named for a date shows the phone number.
        holder.tvDate.setText(data.getPhone());
        // A healthy customer hides the status icon and gets the healthy label in one colour.
        // Otherwise the icon shows, with the abnormal label in another colour.
        if(data.isIs_health()){
            holder.ivStatus.setVisibility(View.GONE);
            holder.tvHealthStatus.setText("健康");
            holder.tvHealthStatus.setTextColor(Color.parseColor("#30C159"));
        }else{
            holder.ivStatus.setVisibility(View.VISIBLE);
            holder.tvHealthStatus.setText("异常");
            holder.tvHealthStatus.setTextColor(Color.parseColor("#FF604E"));
        }

        // Stored on the holder rather than captured, because the sub-adapter's click listener is
        // created only once per holder.
        holder.boundData = data;
        ArrayList<HomeHealthData.HealthData> healthInfos = data.getHealth_data();

        // A missing item decoration marks a fresh holder. Without this check each rebind would add
        // another decoration, stacking the spacing, and would install a new layout manager and
        // adapter. The refresh after this block runs on every bind, so a reused grid always shows
        // the current page's metrics.
        if(holder.recyclerView.getItemDecorationCount() == 0){
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
            // Sets 15 of spacing between grid cells, drawn in white.
            holder.recyclerView.addItemDecoration(
                    new XGridBuilder(mContext)
                            .setSpacing(15)
                            .setColor(Color.WHITE)
                            .build()
            );
            holder.recyclerView.setAdapter(new HomeHealthBannerSubAdapter(mContext, new BaseNormalListAdapter.OnItemClickListener<HomeHealthData.HealthData>() {
                @Override
                public void onClick(View view, HomeHealthData.HealthData healthData, int position) {
                    // Read the page currently bound to this holder, so reuse opens the customer shown.
                    CustomerDetailActivity.show(mContext,holder.boundData.getUser_id());
                }
            }));
        }
        ((HomeHealthBannerSubAdapter) holder.recyclerView.getAdapter()).refresh(healthInfos);

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private final ScaleImageView ivHeader;
        private final TextView tvName;
        private final TextView tvDate;
        private final LinearLayout llStatus;
        private final ImageView ivStatus;
        private final TextView tvHealthStatus;
        private final RecyclerView recyclerView;
        /**
         * Page data from the latest bind, read when a metric is tapped.
         */
        private HomeHealthData boundData;

        public BannerViewHolder(View view) {
            super(view);
            ivHeader = view.findViewById(R.id.iv_header);
            tvName = view.findViewById(R.id.tv_name);
            tvDate = view.findViewById(R.id.tv_date);
            llStatus = view.findViewById(R.id.ll_status);
            ivStatus = view.findViewById(R.id.iv_status);
            tvHealthStatus = view.findViewById(R.id.tv_health_status);
            recyclerView = view.findViewById(R.id.rv_health);
        }
    }
}
