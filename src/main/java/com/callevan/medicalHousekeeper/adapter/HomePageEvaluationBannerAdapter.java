/*
 * Binds one banner page per user review: a circular avatar, the reviewer's name, the create-time
 * string, the comment, and the score on a rating bar. Tapping the avatar opens the reviewer's
 * detail screen.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.common.view.FloatRatingBar;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.CustomerDetailActivity;
import com.callevan.medicalHousekeeper.bean.Evaluation;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomePageEvaluationBannerAdapter extends BannerAdapter<Evaluation, HomePageEvaluationBannerAdapter.BannerViewHolder> {
    private final LayoutInflater inflater;
    private final Context mContext;

    public HomePageEvaluationBannerAdapter(Context context, List<Evaluation> datas) {
        super(datas);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(inflater.inflate(R.layout.item_evaluation_banner, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, Evaluation data, int position, int size) {
        GlideHelper.setCircleImage(mContext, data.getUser_image(), holder.ivHeader);
        holder.tvName.setText(data.getUser_name());
        // The create time is shown as delivered, with no reformatting.
        holder.tvDate.setText(data.getCreate_time());
        holder.tvEvaluation.setText(data.getComment());
        // Cast to float because setRate takes one; a fractional score keeps its fraction.
        holder.ratingBar.setRate((float) data.getScore());
        // The listener is replaced on each bind and captures this page's data. A reused holder
        // therefore opens the reviewer now shown, not one from an earlier page.
        holder.ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerDetailActivity.show(mContext,data.getUser_id());
            }
        });
    }


    class BannerViewHolder extends RecyclerView.ViewHolder {
        private final ScaleImageView ivHeader;
        private final TextView tvName,tvDate,tvEvaluation;
        private final FloatRatingBar ratingBar;

        public BannerViewHolder(View view) {
            super(view);
            ivHeader = view.findViewById(R.id.iv_header);
            tvDate = view.findViewById(R.id.tv_date);
            tvName = view.findViewById(R.id.tv_name);
            ratingBar = view.findViewById(R.id.rating_bar);
            tvEvaluation = view.findViewById(R.id.tv_evaluation);
        }
    }


}
