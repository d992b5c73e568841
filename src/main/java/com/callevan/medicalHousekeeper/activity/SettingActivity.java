/*
 * Settings screen that routes each form row to another screen or to an in-app web page. It also
 * offers a logout button that asks for confirmation before calling the server. The base activity
 * gets this screen's layout and title through getLayoutId() and getTitleStr(). The @BindView
 * fields are used right after super.onCreate(), so they must already be bound by then. Local
 * session handling through App.loginInvalid() runs only after the logout request succeeds.
 */
package com.callevan.medicalHousekeeper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.callevan.common.view.FormInfoItem;
import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.App;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;

public class SettingActivity extends BaseActivityImpl {
    @BindView(R.id.form_suggestion)
    FormInfoItem formSuggestion;
    @BindView(R.id.form_account_security)
    FormInfoItem formAccountSecurity;
    @BindView(R.id.form_agreement)
    FormInfoItem formAgreement;
    @BindView(R.id.form_privacy_rights)
    FormInfoItem formPrivacyRights;
    @BindView(R.id.form_permission_explain)
    FormInfoItem formPermissionExplain;
    @BindView(R.id.form_third_party_cooperation_list)
    FormInfoItem formThirdPartyCooperationList;
    @BindView(R.id.form_about)
    FormInfoItem formAbout;
    @BindView(R.id.form_message)
    FormInfoItem formMessage;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before the listener setup below, because every listener is attached to a bound
        // field that would otherwise still be null.
        super.onCreate(savedInstanceState);
        formAgreement.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is the request manager's base URL plus a route after '#'.
                // WebViewActivity displays the page that this route selects.
                WebViewActivity.show(mContext, requestManager.getBaseUrl() + "html/h5/#/serve_agreement5");
            }
        });
        formPrivacyRights.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.show(mContext, requestManager.getBaseUrl() + "html/h5/#/serve_privacy5");
            }
        });
        formAbout.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inherited show(context, class) helper opens the target screen. The same
                // pattern is used for the rows below.
                show(mContext, AboutActivity.class);
            }
        });
        formSuggestion.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        formAccountSecurity.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mContext, AccountSecurityActivity.class);
            }
        });
        formPermissionExplain.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mContext, PermissionExplainActivity.class);
            }
        });
        formThirdPartyCooperationList.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mContext, ThirdPartyCooperationListActivity.class);
            }
        });
        formMessage.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mContext, MessageSettingActivity.class);
            }
        });

        // The logout text is a plain TextView, so it uses setOnClickListener rather than the form
        // rows' setOnPressListener.
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the user to confirm logging out. Only onRightClick is overridden, so the
                // other button keeps the Callback's default behaviour.
                DialogHelper.showNormalDialog(mContext, "确定要退出登录吗？", new DialogHelper.Callback() {
                    @Override
                    public void onRightClick(AlertDialog dialog) {
                        // The logout call runs only after the user confirms in the dialog.
                        requestManager.request(requestManager.mJavaRetrofitService.logout(),
                            new BaseObserverImpl<Object>(mContext) {
                            @Override
                            public void onSuccess() {
                                // super.onSuccess() keeps the base observer's handling.
                                // App.loginInvalid() is then called only on success, so a failed
                                // request never reaches it from here.
                                super.onSuccess();
                                App.loginInvalid();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Supplies the settings layout for this screen.
        return R.layout.activity_setting;
    }

    @Override
    public String getTitleStr() {
        // Fixed title meaning "Settings".
        return "设置";
    }
}
