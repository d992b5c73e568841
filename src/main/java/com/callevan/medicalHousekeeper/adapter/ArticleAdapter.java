/*
 * Shows a list of articles, one row per item of the base adapter's data. onCreateViewHolder
 * inflates the row layout and ViewHolder caches its views, then onBindViewHolder fills in the
 * title, a rounded cover image, a pill-shaped type tag and a relative date label. The date is
 * derived from the article's creation time by one day-only parser that the adapter shares across
 * all binds.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.Article;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArticleAdapter extends BaseNormalListAdapter<Article, ArticleAdapter.ViewHolder> {

    /**
     * Parses only the year-month-day part and is reused for every bind instead of being created
     * per row.
     */
    private SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");

    public ArticleAdapter(Context context, OnItemClickListener<Article> listener) {
        super(context, listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_article, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Article article = getData(position);
        holder.tvArticleTitle.setText(article.getArticle_title());
        GlideHelper.setRoundImage(mContext, article.getArticle_image(), holder.ivArticle);
        // The tag background is built once per row view and kept when the view is recycled,
        // because every row uses the same translucent black with a radius large enough to round
        // the ends fully.
        if (holder.tvType.getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#80000000"));
            bg.setCornerRadius(360);
            holder.tvType.setBackground(bg);
        }
        holder.tvType.setText(article.getType_desc());
        // Cleared first so that a recycled row does not keep the previous article's date when this
        // time is empty or unparseable.
        holder.tvDate.setText("");
        try {
            String create_time = article.getCreate_time();
            if (!TextUtils.isEmpty(create_time)) {
                // Keeps the text before the first space, so any time part after the date is
                // ignored.
                String dateTime = create_time.split(" ")[0];
                Date date = sdfYMD.parse(dateTime);
                if (date != null) {
                    if (DateUtils.isToday(date.getTime())) {
                        holder.tvDate.setText("今天");
                    } else if (DateUtils.isToday(date.getTime() + 1000 * 60 * 60 * 24)) {
                        holder.tvDate.setText("昨天");
                    } else {
                        holder.tvDate.setText(dateTime);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tvArticleTitle;
        ImageView ivArticle;
        TextView tvType;
        TextView tvDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvArticleTitle = itemView.findViewById(R.id.tv_article_title);
            ivArticle = itemView.findViewById(R.id.iv_article);
            tvType = itemView.findViewById(R.id.tv_type);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
