/*
 * Binds a list of Article items to rows inflated from item_index_article. Each row shows a rounded
 * article image and the article title, plus an optional goods strip. Taps are passed to the
 * listener given to the base adapter, and onBindViewHolder fills each row from the views its
 * holder cached.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.Article;

public class IndexArticleAdapter extends BaseNormalListAdapter<Article, IndexArticleAdapter.ViewHolder> {
    public IndexArticleAdapter(Context context,
                               OnItemClickListener<Article> onClickListener) {
        super(context, onClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_index_article, parent, false));
    }

    @Override
    public void onBindViewHolder(IndexArticleAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        Article article = getData(position);

        GlideHelper.setRoundImage(mContext, article.getArticle_image(), holder.ivArticle);
        holder.tvArticleTitle.setText(article.getArticle_title());

        // The goods strip appears only when the article has a goods image; an empty or null image
        // hides the whole strip with GONE, so it takes no space. Both branches set visibility
        // because a recycled row keeps the value left by its previous article.
        if(TextUtils.isEmpty(article.getGoods_image())) {
            holder.llGoods.setVisibility(View.GONE);
        } else {
            holder.llGoods.setVisibility(View.VISIBLE);

            GlideHelper.setRoundImage(mContext, article.getGoods_image(), holder.ivGoods);
            holder.tvGoods.setText(article.getGoods_name());
        }
    }

    /**
     * Looks up the row's child views once when the row is created, so binding does not repeat
     * findViewById on every scroll.
     */
    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        LinearLayout llGoods;
        TextView tvArticleTitle;
        ImageView ivArticle;
        TextView tvGoods;
        ImageView ivGoods;

        public ViewHolder(View itemView) {
            super(itemView);

            llGoods = itemView.findViewById(R.id.ll_goods);
            tvArticleTitle = itemView.findViewById(R.id.tv_article_title);
            ivArticle = itemView.findViewById(R.id.iv_article);
            tvGoods = itemView.findViewById(R.id.tv_goods_name);
            ivGoods = itemView.findViewById(R.id.iv_goods);
        }
    }
}
