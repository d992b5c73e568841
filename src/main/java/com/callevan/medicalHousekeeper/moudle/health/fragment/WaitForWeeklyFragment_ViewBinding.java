/*
 * Binds the fragment's three text views from the inflated layout and sends taps on the confirm
 * view to the fragment's onViewClicked; unbind undoes both steps and may run once per binding.
 */
package com.callevan.medicalHousekeeper.moudle.health.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class WaitForWeeklyFragment_ViewBinding implements Unbinder {
    private WaitForWeeklyFragment target;
    /**
     * Kept so unbind can remove the click listener from the same view that received it.
     */
    private View tvConfirmClickView;

    public WaitForWeeklyFragment_ViewBinding(WaitForWeeklyFragment target, View source) {
        this.target = target;
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmClickView = view;
        // The debouncing listener ignores a tap that comes before the main thread has handled the
        // previous one, so rapid double taps run onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WaitForWeeklyFragment target = this.target;
        // A second unbind finds the target already null and throws, so each binding must be
        // unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvResult = null;
        target.tvTips = null;
        target.tvConfirm = null;
        // Clearing the listener drops the anonymous listener, which still holds the fragment
        // through the captured target.
        tvConfirmClickView.setOnClickListener(null);
        tvConfirmClickView = null;
    }
}
