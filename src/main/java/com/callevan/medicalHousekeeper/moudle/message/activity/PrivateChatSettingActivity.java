/*
 * Per-contact chat settings screen. onCreate requests the contact's settings by user and role id,
 * keeps the returned ContactUser, and sets the follow box and the three switches from it. A tap on
 * any of these first fires onCheckedChanged, which copies the new state into contactUser, then
 * onClick, which sends the whole contactUser through edit. If the server rejects the change, the
 * control is flipped back, and that flip runs onCheckedChanged again so contactUser matches. A
 * successful topping change is also passed to MessageManager.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.callevan.common.view.FormInfoItem;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.pyq.activity.PyqReportActivity;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.ContactUser;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;

/**
 * 个人聊天设置
 */
public class PrivateChatSettingActivity extends BaseActivityImpl implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    @BindView(R.id.iv)
    ScaleImageView iv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.cb_focus_or_not)
    CheckBox cbFocus;
    @BindView(R.id.tv_group_chat_manage)
    TextView tvGroupChatManage;
    @BindView(R.id.switch_button_dont_disturb)
    SwitchButton switchButtonDontDisturb;
    @BindView(R.id.switch_button_topping)
    SwitchButton switchButtonTopping;
    @BindView(R.id.switch_button_shield)
    SwitchButton switchButtonShield;
    @BindView(R.id.form_report)
    FormInfoItem formReport;
    @BindView(R.id.tv_clear_record)
    TextView tvClearRecord;

    /**
     * Both ids read from the launching intent in onCreate; they are -1 when show was not used.
     */
    private int userId;
    private int roleId;

    public static void show(Context context, int userId, int roleId) {
        Intent intent = new Intent(context, PrivateChatSettingActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("roleId", roleId);
        context.startActivity(intent);
    }

    /**
     * Null until the settings response arrives; edit does nothing and onCheckedChanged skips its
     * write while it is null.
     */
    private ContactUser contactUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getIntExtra("userId", -1);
        roleId = getIntent().getIntExtra("roleId", -1);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", userId);
        params.put("role_id", roleId);
        requestManager.request(requestManager.mMessageRetrofitService.getPrivateChatSetting(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ContactUser>() {
            @Override
            public void onSuccess(ContactUser contactUser) {
                super.onSuccess(contactUser);
                tvName.setText(contactUser.getUsername());
                GlideHelper.setCircleImage(mContext, contactUser.getUser_img(), iv, R.mipmap.icon_default_header_man);
                PrivateChatSettingActivity.this.contactUser = contactUser;
                // Programmatic setChecked calls onCheckedChanged if the listeners are already set,
                // which restyles the follow box. It never calls onClick, so loading values sends
                // no edit request.
                switchButtonDontDisturb.setChecked(contactUser.isNo_disturb());
                switchButtonShield.setChecked(contactUser.isShield());
                switchButtonTopping.setChecked(contactUser.isTopping());
                cbFocus.setChecked(contactUser.isFollowed());
            }
        });
        // Each control gets both listeners. The checked-change one keeps contactUser and the
        // follow style in step, and the click one saves to the server.
        cbFocus.setOnCheckedChangeListener(this);
        switchButtonDontDisturb.setOnCheckedChangeListener(this);
        switchButtonTopping.setOnCheckedChangeListener(this);
        switchButtonShield.setOnCheckedChangeListener(this);
        cbFocus.setOnClickListener(this);
        switchButtonDontDisturb.setOnClickListener(this);
        switchButtonTopping.setOnClickListener(this);
        switchButtonShield.setOnClickListener(this);
        formReport.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PyqReportActivity.show(mContext, userId, 2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Android toggles a compound button before calling onClick, so by now onCheckedChanged has
        // already written the new value into contactUser.
        switch (v.getId()) {
            case R.id.cb_focus_or_not:
                //是否关注
                edit(cbFocus);
                break;
            case R.id.switch_button_dont_disturb:
                //消息免打扰
                edit(switchButtonDontDisturb);
                break;
            case R.id.switch_button_topping:
                //置顶聊天
                edit(switchButtonTopping);
                break;
            case R.id.switch_button_shield:
                //屏蔽此人
                edit(switchButtonShield);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_focus_or_not:
                //是否关注
                int color = ContextCompat.getColor(mContext, R.color.green_theme);
                if (contactUser != null) contactUser.setFollowed(isChecked);
                cbFocus.setText(isChecked ? "已关注" : "关注");
                cbFocus.setTextColor(isChecked ? color : Color.WHITE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(isChecked ? Color.WHITE : color);
                drawable.setStroke(1, color);
                // A radius of 360 px is larger than half the height of a normal button, so the
                // ends come out fully round.
                drawable.setCornerRadius(360);
                cbFocus.setBackground(drawable);
                break;
            case R.id.switch_button_dont_disturb:
                //消息免打扰
                if (contactUser != null) contactUser.setNo_disturb(isChecked);
                break;
            case R.id.switch_button_topping:
                //置顶聊天
                if (contactUser != null) contactUser.setTopping(isChecked);
                break;
            case R.id.switch_button_shield:
                //屏蔽此人
                if (contactUser != null) contactUser.setShield(isChecked);
                break;
        }
    }

    private void edit(CompoundButton cb) {
        // Without loaded settings there is nothing to send, and the tapped control keeps its new
        // state.
        if (contactUser == null) {
            return;
        }
        // The full contactUser, with all four flags, is sent each time, not just the field that
        // changed.
        requestManager.request(requestManager.mMessageRetrofitService.editContactUser(RequestManager.getJsonRequestBody(contactUser)), new BaseObserverImpl<Object>(mContext) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // cb identifies which control started this request; only the topping switch
                // updates MessageManager, using the switch's current state.
                if (cb.getId() == R.id.switch_button_topping) {
                    MessageManager.setPrivateChatTopping(userId, roleId, switchButtonTopping.isChecked());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Flipping back fires onCheckedChanged, which restores the matching contactUser
                // flag without a new request. For example, a rejected mute turns the switch off
                // and sets no_disturb to false again.
                cb.setChecked(!cb.isChecked());
            }

            @Override
            public void onOtherCode(int code) {
                super.onOtherCode(code);
                // Any non-success response code is rolled back the same way as a network error.
                cb.setChecked(!cb.isChecked());
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_private_chat_setting;
    }

    @Override
    public String getTitleStr() {
        return "聊天设置";
    }
}
