/*
 * Shows the account security screen with one form row. Pressing that row opens
 * AccountCancelActivity through the base show helper.
 */
package com.callevan.medicalHousekeeper.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.callevan.common.view.FormInfoItem;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;

public class AccountSecurityActivity  extends BaseActivityImpl {
    @BindView(R.id.form_account_cancel)
    FormInfoItem formAccountCancel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is attached after super.onCreate, since formAccountCancel is used there and
        // must already be bound.
        formAccountCancel.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               show(mContext,AccountCancelActivity.class);
            }
        });
    }

    @Override
    public String getTitleStr() {
        return "注销账号";
    }


}
