/*
 * Runs the account cancellation screen. The confirm view opens a confirmation dialog, and only
 * that dialog's right button sends the logout request through requestManager. App.loginInvalid is
 * called only after the request reports success, so the session ends only once the server has
 * accepted the request.
 */
package com.callevan.medicalHousekeeper.activity;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.App;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;

public class AccountCancelActivity extends BaseActivityImpl {


    @Override
    public int getLayoutId() {
        return R.layout.activity_account_cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public String getTitleStr() {
        return "注销账号";
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        DialogHelper.showNormalDialog(mContext, "请再次确认是否要注销该账号", "确认注销", new DialogHelper.Callback() {
            @Override
            public void onRightClick(AlertDialog mDialog) {
                // The Callback's default right-button handling runs before the request is sent.
                super.onRightClick(mDialog);
                requestManager.request(requestManager.mJavaRetrofitService.logout(),new BaseObserverImpl<Object>(mContext){
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        // Reached only from onSuccess; a failed request leaves the login untouched
                        // as far as this code goes.
                        App.loginInvalid();
                    }
                });
            }
        });
    }
}
