/*
 * Implements ButterKnife's Unbinder for the home-page activity. It assigns each view field on that
 * activity from a root view by resource id, and nulls the fields again on unbind. The one-argument
 * constructor uses the activity window's decor view as the root. The two-argument constructor
 * searches the root it is given, so the layout must already be inflated there. Each lookup must
 * find a view of the stated class; otherwise ButterKnife raises an error naming the field given as
 * the message argument.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.common.view.FloatRatingBar;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.R;
import com.youth.banner.Banner;

public class MedicalHousekeeperHomePageActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings have already been cleared.
     */
    private MedicalHousekeeperHomePageActivity target;

    public MedicalHousekeeperHomePageActivity_ViewBinding(MedicalHousekeeperHomePageActivity target) {
        // The decor view only holds these ids once the activity's content layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    public MedicalHousekeeperHomePageActivity_ViewBinding(MedicalHousekeeperHomePageActivity target, View source) {
        this.target = target;

        // Each id here must be the same as the @BindView id on that field. The quoted string is
        // used only to name the field in the error raised when the view is missing or of another
        // type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ScaleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCheckQualifications = Utils.findRequiredViewAsType(source, R.id.tv_check_qualifications, "field 'tvCheckQualifications'", TextView.class);
        target.tvServeCount = Utils.findRequiredViewAsType(source, R.id.tv_serve_count, "field 'tvServeCount'", TextView.class);
        target.llArticles = Utils.findRequiredViewAsType(source, R.id.ll_article, "field 'llArticles'", LinearLayout.class);
        target.tvCheckAllArticles = Utils.findRequiredViewAsType(source, R.id.tv_check_all_articles, "field 'tvCheckAllArticles'", TextView.class);
        target.llCollects = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollects'", LinearLayout.class);
        target.tvCheckAllCollects = Utils.findRequiredViewAsType(source, R.id.tv_check_all_collect, "field 'tvCheckAllCollects'", TextView.class);
        target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
        target.llArticlesList = Utils.findRequiredViewAsType(source, R.id.ll_articles_list, "field 'llArticlesList'", LinearLayout.class);
        target.recyclerViewCollects = Utils.findRequiredViewAsType(source, R.id.recycler_view_collect, "field 'recyclerViewCollects'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", FloatRatingBar.class);
        target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    /**
     * Releases the activity's view references so they are no longer held through its fields.
     */
    @Override
    public void unbind() {
        MedicalHousekeeperHomePageActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored reference is dropped first; then every bound field on the local copy is set
        // to null.
        this.target = null;

        target.ivBack = null;
        target.ivSetting = null;
        target.ivHeader = null;
        target.tvName = null;
        target.tvCheckQualifications = null;
        target.tvServeCount = null;
        target.llArticles = null;
        target.tvCheckAllArticles = null;
        target.llCollects = null;
        target.tvCheckAllCollects = null;
        target.tvChat = null;
        target.llArticlesList = null;
        target.recyclerViewCollects = null;
        target.tvTitle = null;
        target.banner = null;
        target.ratingBar = null;
        target.tvOrganization = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.llNoData = null;
    }
}
