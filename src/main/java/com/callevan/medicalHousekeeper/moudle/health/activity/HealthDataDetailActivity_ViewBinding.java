/*
 * Connects HealthDataDetailActivity's fields to the views in its layout by id, and clears them
 * again in unbind. No click handlers are attached here, because the activity sets its only
 * listener in code once the report arrives.
 */
package com.callevan.medicalHousekeeper.moudle.health.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.R;

import me.gujun.android.taggroup.TagGroup;

public class HealthDataDetailActivity_ViewBinding implements Unbinder {
  private HealthDataDetailActivity target;

  public HealthDataDetailActivity_ViewBinding(HealthDataDetailActivity target) {
    // The decor view covers the whole window, so the lookups reach every view of the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public HealthDataDetailActivity_ViewBinding(HealthDataDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or holds a different view type, and puts the field
    // name in the message. llRoot has to be a LinearLayout because the activity adds containers to
    // it with LinearLayout.LayoutParams.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.ivNoWeekly = Utils.findRequiredViewAsType(source, R.id.iv_no_weekly, "field 'ivNoWeekly'", ImageView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagGroup.class);
    target.tvExpertDesc = Utils.findRequiredViewAsType(source, R.id.tv_expert_desc, "field 'tvExpertDesc'", TextView.class);
    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    target.llSuggestion = Utils.findRequiredViewAsType(source, R.id.ll_suggestion, "field 'llSuggestion'", LinearLayout.class);
    target.llWeekly = Utils.findRequiredViewAsType(source, R.id.ll_weekly, "field 'llWeekly'", LinearLayout.class);
    target.ivExpert = Utils.findRequiredViewAsType(source, R.id.iv_expert, "field 'ivExpert'", ScaleImageView.class);
    target.tvExpert = Utils.findRequiredViewAsType(source, R.id.tv_expert, "field 'tvExpert'", TextView.class);
    target.rlWeekly = Utils.findRequiredViewAsType(source, R.id.rl_weekly, "field 'rlWeekly'", RelativeLayout.class);
    target.tvNoWeekly = Utils.findRequiredViewAsType(source, R.id.tv_no_weekly, "field 'tvNoWeekly'", TextView.class);
    target.rlNoWeekly = Utils.findRequiredViewAsType(source, R.id.rl_no_weekly, "field 'rlNoWeekly'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HealthDataDetailActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to the views of its layout.
    target.llRoot = null;
    target.ivNoWeekly = null;
    target.tagGroup = null;
    target.tvExpertDesc = null;
    target.tvSuggestion = null;
    target.llSuggestion = null;
    target.llWeekly = null;
    target.ivExpert = null;
    target.tvExpert = null;
    target.rlWeekly = null;
    target.tvNoWeekly = null;
    target.rlNoWeekly = null;
  }
}
