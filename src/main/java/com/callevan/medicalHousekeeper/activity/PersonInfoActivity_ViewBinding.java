/*
 * Assigns the ten profile views of a PersonInfoActivity from a source view, which defaults to the
 * window's decor view, and clears them on unbind. Each field gets a required lookup by id, cast to
 * the field's declared class. The header must be a ScaleImageView and the stars a FloatRatingBar,
 * or binding throws.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.common.view.FloatRatingBar;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    private PersonInfoActivity target;

    public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in this order, and the first missing or mistyped view throws with its quoted
     * field name, leaving the remaining fields unassigned; the activity's initView and getData
     * depend on recyclerView, ivEdit and the text views being set here.
     */
    public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
        this.target = target;
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ScaleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", FloatRatingBar.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    }

    /**
     * Clears target before the fields so that a second call finds it null and throws instead of
     * passing silently; after this, activity callbacks that touch these fields would see null.
     */
    public void unbind() {
        PersonInfoActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.ivHeader = null;
            target.tvName = null;
            target.tvPhone = null;
            target.tvOrganization = null;
            target.tvArea = null;
            target.tvService = null;
            target.tvIntroduction = null;
            target.recyclerView = null;
            target.ratingBar = null;
            target.ivEdit = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
