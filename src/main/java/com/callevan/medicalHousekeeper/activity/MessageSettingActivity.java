/*
 * Shows a message-settings screen with two controls: a switch for a recommendation-message
 * preference, stored under the MESSAGE_RECOMMEND key through MVUtils, and a notification row that
 * opens a confirmation dialog. The dialog text names the system notification-settings path for the
 * device maker. Confirming it hands off to NotifyManagerUtils to open this app's notification
 * settings.
 */
package com.callevan.medicalHousekeeper.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.utils.MVUtils;
import com.callevan.medicalHousekeeper.utils.NotifyManagerUtils;
import com.kyleduo.switchbutton.SwitchButton;

public class MessageSettingActivity extends BaseActivityImpl {


    @BindView(R.id.switch_button_recommend)
    SwitchButton switchButtonRecommend;
    @BindView(R.id.tv_notification)
    TextView tvNotification;
    @BindView(R.id.rl_notification)
    RelativeLayout rlNotification;
    /**
     * The switch and the stored preference both follow this field: each click flips it, then
     * pushes it to the switch and writes it back.
     */
    private Boolean mRecommend;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }
    @Override
    public String getTitleStr() {
        return "消息设置";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound view fields are used right after this call, so they must already be bound once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        rlNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // Read once on creation, with true passed as the second argument, so the switch starts
        // from whatever was last stored.
        mRecommend = MVUtils.getInstance().getBoolean("MESSAGE_RECOMMEND", true);
        switchButtonRecommend.setChecked(mRecommend);
        switchButtonRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler does not read the switch's own checked state. It toggles mRecommend
                // and re-applies it with setChecked, so switch, field and stored value agree after
                // every tap.
                mRecommend = !mRecommend;
                switchButtonRecommend.setChecked(mRecommend);
                MVUtils.getInstance().put("MESSAGE_RECOMMEND", mRecommend);
            }
        });
    }
    /**
     * Build.MANUFACTURER is compared case-insensitively. Four specific makers each get their own
     * settings path, and every other device falls into the else branch with a generic path.
     */
    public void showDialog(){
        String tip;
        if (Build.MANUFACTURER.equalsIgnoreCase("VIVO")) {
            tip = "可以在\"设置-通知与状态栏-管理通知\"内修改详细通知权限。";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            tip = "可以在\"设置-通知与状态栏-通知管理\"内修改详细通知权限。";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            tip = "可以在\"设置-通知与控制中心-通知管理\"内修改详细通知权限。";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            tip = "可以在\"设置-通知\"内修改详细通知权限。";
        }else{
            tip = "可以在\"设置-通知管理\"内修改详细通知权限。";
        }
        DialogHelper.showNormalDialog(this,"要允许"+getResources().getString(R.string.app_name)+"发送通知吗？", tip,
                "确定",new DialogHelper.OnButtonClickListener() {
                    @Override
                    public void onCancelClick(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onLeftClick(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onRightClick(AlertDialog alertDialog) {
                        // Only the right button leaves the app for the notification settings; the
                        // cancel and left buttons just close the dialog.
                        NotifyManagerUtils.openNotificationSettingsForApp(MessageSettingActivity.this);
                        alertDialog.dismiss();
                    }
                });
    }
}
