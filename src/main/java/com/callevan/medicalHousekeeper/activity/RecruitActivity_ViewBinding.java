/*
 * Binds the three recruitment cards of a RecruitActivity and routes their clicks to its
 * onViewClicked. For each card it finds the required view, casts it into the activity's field,
 * keeps its own reference to the view and installs a debouncing click listener. unbind later uses
 * those kept references to remove the listeners, then clears them and the activity fields; a
 * second unbind throws IllegalStateException.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class RecruitActivity_ViewBinding implements Unbinder {
    private RecruitActivity target;
    /**
     * These references are held apart from the activity's fields so that unbind can detach
     * listeners from the exact views that received them.
     */
    private View clHousekeeperRecruitView;
    private View clMerchantRecruitView;
    private View clUserRecruitView;

    public RecruitActivity_ViewBinding(RecruitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecruitActivity_ViewBinding(final RecruitActivity target, View source) {
        this.target = target;
        // Finding the plain View first and casting afterwards lets the lookup error name both the
        // field and the click method that need this id.
        View view = Utils.findRequiredView(source, R.id.cl_user_recruit, "field 'clUserRecruit' and method 'onViewClicked'");
        target.clUserRecruit = Utils.castView(view, R.id.cl_user_recruit, "field 'clUserRecruit'", ConstraintLayout.class);
        this.clUserRecruitView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap starts one detail screen rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.cl_housekeeper_recruit, "field 'clHousekeeperRecruit' and method 'onViewClicked'");
        target.clHousekeeperRecruit = Utils.castView(view2, R.id.cl_housekeeper_recruit, "field 'clHousekeeperRecruit'", ConstraintLayout.class);
        this.clHousekeeperRecruitView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.cl_merchant_recruit, "field 'clMerchantRecruit' and method 'onViewClicked'");
        target.clMerchantRecruit = Utils.castView(view3, R.id.cl_merchant_recruit, "field 'clMerchantRecruit'", ConstraintLayout.class);
        this.clMerchantRecruitView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    public void unbind() {
        RecruitActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.clUserRecruit = null;
            target.clHousekeeperRecruit = null;
            target.clMerchantRecruit = null;
            // The listeners are removed because each one captures the target activity, which would
            // otherwise stay reachable from the views.
            this.clUserRecruitView.setOnClickListener(null);
            this.clUserRecruitView = null;
            this.clHousekeeperRecruitView.setOnClickListener(null);
            this.clHousekeeperRecruitView = null;
            this.clMerchantRecruitView.setOnClickListener(null);
            this.clMerchantRecruitView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
