/*
 * Connects MessageSettingActivity's three view fields to the views with matching ids, and clears
 * them again. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches any given root. Each lookup is required and reports the quoted field
 * name if the id is missing or has another type. unbind nulls the fields and the stored target, so
 * a second call throws IllegalStateException.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;
import com.kyleduo.switchbutton.SwitchButton;

public class MessageSettingActivity_ViewBinding implements Unbinder {
    private MessageSettingActivity target;

    @UiThread
    public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
        this.target = target;

        target.switchButtonRecommend = Utils.findRequiredViewAsType(source, R.id.switch_button_recommend, "field 'switchButtonRecommend'", SwitchButton.class);
        target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
        target.rlNotification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rlNotification'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchButtonRecommend = null;
        target.tvNotification = null;
        target.rlNotification = null;
    }
}
