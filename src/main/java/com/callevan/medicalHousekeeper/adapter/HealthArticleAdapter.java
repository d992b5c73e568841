/*
 * Binds health article rows: title, author, a read count formatted by UnitUtils, a rounded cover
 * image, and a date label derived from the article's create time. Row clicks go through the
 * listener given to the base adapter.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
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
import com.callevan.medicalHousekeeper.utils.UnitUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HealthArticleAdapter extends BaseNormalListAdapter<Article, HealthArticleAdapter.ViewHolder> {
    /**
     * Parses only the date part of the create time, which yields local midnight of that day.
     */
    private SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");

    public HealthArticleAdapter(Context context, BaseNormalListAdapter.OnItemClickListener<Article> onItemClickListener) {
        super(context, onItemClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_medical_housekeeper_article, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Article article = getData(position);
        holder.tvArticleTitle.setText(article.getArticle_title());
        holder.tvAuthor.setText(article.getAuthor_name());
        holder.tvRead.setText(UnitUtils.UnitConversion(article.getRead_count()));
        GlideHelper.setRoundImage(mContext,article.getArticle_image(),holder.ivArticle);
        //yyyy-MM-dd HH:mm:ss
        holder.tvDate.setText("");

        // The date view is blanked just before this block. An empty create time or a
        // ParseException therefore leaves it blank instead of showing a recycled row's date.
        try {
            String createTime = article.getCreate_time();
            if(!TextUtils.isEmpty(createTime)){
                // Keeps the text before the first space, which drops the time of day.
                String s = createTime.split(" ")[0];
                Date parse = sdfYMD.parse(s);
                if(parse != null){
                    // Midnight of the parsed day is tested against today. Adding one day and
                    // testing again catches the day before, which gets the yesterday label. Older
                    // or later days show the plain date string.
                    if(DateUtils.isToday(parse.getTime())){
                        holder.tvDate.setText("今天");
                    }else if(DateUtils.isToday(parse.getTime() + DateUtils.DAY_IN_MILLIS)){
                        holder.tvDate.setText("昨天");
                    }else{
                        holder.tvDate.setText(s);
                    }
                }

            }
        } catch (ParseException e) {
            // A date part that does not parse is only logged, and the label stays blank.
            e.printStackTrace();
        }


    }

    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tvArticleTitle, tvType, tvDate, tvAuthor, tvRead;
        ImageView ivArticle;

        public ViewHolder(View view) {
            super(view);
            tvArticleTitle = view.findViewById(R.id.tv_article_title);
            ivArticle = view.findViewById(R.id.iv_article);
            tvType = view.findViewById(R.id.tv_type);
            tvDate = view.findViewById(R.id.tv_date);
            tvAuthor = view.findViewById(R.id.tv_author);
            tvRead = view.findViewById(R.id.tv_read);
        }
    }
}
