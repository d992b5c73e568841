/*
 * Shows three admin switches for a group chat (rename permission, entry confirmation and chat
 * prohibition) and saves each toggle to the server one at a time. The GroupChatSetting arrives as
 * a serializable extra from show. Each switch click sends only its own field inside a group_admin
 * object, and the outcome either updates the held setting or flips the switch back. The managers
 * row opens GroupChatManagersActivity through a launcher registered in onCreate, and that screen's
 * result replaces the held setting. Pressing back returns the setting as the result, so the caller
 * sees changes made here and on the managers screen.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.GroupChatSetting;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 群管理
 */
public class GroupChatManageActivity extends BaseActivityImpl {

    @BindView(R.id.switch_button_enable_edit_name)
    SwitchButton switchButtonEnableEditName;
    @BindView(R.id.switch_button_enter_confirm)
    SwitchButton switchButtonEnterConfirm;
    @BindView(R.id.switch_button_taboo)
    SwitchButton switchButtonTaboo;
    @BindView(R.id.tv_managers)
    TextView tvManagers;

    /**
     * Current group settings. It is replaced whenever the managers screen returns one, receives
     * each successfully saved switch value, and is handed back to the caller on back press.
     */
    private GroupChatSetting groupChatSetting;

    /**
     * Launches through the caller's launcher rather than startActivity, so the result set in
     * onBackPressed reaches that caller's callback. The extra key "groupChatSetting" is the same
     * one onCreate reads back.
     */
    public static void show(Context context, GroupChatSetting groupChatSetting,
                            ActivityResultLauncher<Intent> activityResultLauncher) {
        Intent intent = new Intent(context, GroupChatManageActivity.class);
        intent.putExtra("groupChatSetting", groupChatSetting);
        activityResultLauncher.launch(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_group_chat_manage;
    }

    @Override
    public String getTitleStr() {
        return "群管理";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read without a null check, so the screen depends on being opened through show, which
        // puts this extra.
        groupChatSetting =
                (GroupChatSetting) getIntent().getSerializableExtra("groupChatSetting");
        // The admin block is read once here for the initial switch states. Saved toggles are
        // written to the admin block of the current groupChatSetting.
        GroupChatSetting.GroupChatManage groupChatManage = groupChatSetting.getGroup_admin();

        // One listener serves all three switches, and the view id picks the single field to send.
        // Example: tapping the taboo switch on sends {"id": <group id>, "group_admin":
        // {"prohibit_chat": true}}, so the other admin fields are left out of the request.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                switch (v.getId()) {
                    case R.id.switch_button_enable_edit_name:
                        params.put("auth_rename", switchButtonEnableEditName.isChecked());
                        break;
                    case R.id.switch_button_enter_confirm:
                        params.put("enter_confirm", switchButtonEnterConfirm.isChecked());
                        break;
                    case R.id.switch_button_taboo:
                        params.put("prohibit_chat", switchButtonTaboo.isChecked());
                        break;
                }
                Map<String, Object> args = new HashMap<>();
                args.put("id", groupChatSetting.getId());
                args.put("group_admin", params);

                requestManager.request(requestManager.mMessageRetrofitService
                        .editGroupChatSetting(RequestManager.getJsonRequestBody(args)),
                        new BaseObserverImpl<Object>(mContext) {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                // The change is copied into the held setting only after the server
                                // accepts it, so the value returned on back press matches what was
                                // saved.
                                switch (v.getId()) {
                                    case R.id.switch_button_enable_edit_name:
                                        groupChatSetting.getGroup_admin().setAuth_rename(switchButtonEnableEditName.isChecked());
                                        break;
                                    case R.id.switch_button_enter_confirm:
                                        groupChatSetting.getGroup_admin().setEnter_confirm(switchButtonEnterConfirm.isChecked());
                                        break;
                                    case R.id.switch_button_taboo:
                                        groupChatSetting.getGroup_admin().setProhibit_chat(switchButtonTaboo.isChecked());
                                        break;
                                }
                            }

                            @Override
                            public void onOtherCode(int code) {
                                super.onOtherCode(code);
                                // A non-success response code flips the switch to the opposite of
                                // its current state, undoing the change that was just sent,
                                // because the held setting was never updated.
                                switch (v.getId()) {
                                    case R.id.switch_button_enable_edit_name:
                                        switchButtonEnableEditName.setChecked(!switchButtonEnableEditName.isChecked());
                                        break;
                                    case R.id.switch_button_enter_confirm:
                                        switchButtonEnterConfirm.setChecked(!switchButtonEnterConfirm.isChecked());
                                        break;
                                    case R.id.switch_button_taboo:
                                        switchButtonTaboo.setChecked(!switchButtonTaboo.isChecked());
                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A failed request is handled the same way as a rejected one: the
                                // switch returns to its previous state.
                                switch (v.getId()) {
                                    case R.id.switch_button_enable_edit_name:
                                        switchButtonEnableEditName.setChecked(!switchButtonEnableEditName.isChecked());
                                        break;
                                    case R.id.switch_button_enter_confirm:
                                        switchButtonEnterConfirm.setChecked(!switchButtonEnterConfirm.isChecked());
                                        break;
                                    case R.id.switch_button_taboo:
                                        switchButtonTaboo.setChecked(!switchButtonTaboo.isChecked());
                                        break;
                                }
                            }
                        });
            }
        };

        // Each switch starts from the saved admin value before its click listener is attached.
        switchButtonEnableEditName.setChecked(groupChatManage.isAuth_rename());
        switchButtonEnableEditName.setOnClickListener(onClickListener);

        switchButtonEnterConfirm.setChecked(groupChatManage.isEnter_confirm());
        switchButtonEnterConfirm.setOnClickListener(onClickListener);

        switchButtonTaboo.setChecked(groupChatManage.isProhibit_chat());
        switchButtonTaboo.setOnClickListener(onClickListener);

        // registerForActivityResult has to be called while the activity is being created, so the
        // launcher is made here and captured by the click handler below. A result without data
        // leaves the held setting unchanged.
        ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null) {
                    Intent data = result.getData();
                    if (data != null) {
                        groupChatSetting = (GroupChatSetting) data.getSerializableExtra("groupChatSetting");
                    }
                }
            }
        });

        // Passes the latest setting, which may already be the copy returned by an earlier visit to
        // the managers screen.
        tvManagers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupChatManagersActivity.show(mContext, groupChatSetting, activityResultLauncher);
            }
        });
    }

    /**
     * Reports RESULT_OK with the current setting whether or not anything changed, then finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("groupChatSetting", groupChatSetting);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
