/*
 * Binds WithdrawalActivity's annotated view fields. The constructor looks up each one by id in the
 * source view and casts it. unbind clears them and may run only once. The one-argument constructor
 * uses the window's decor view as the source, so it needs the layout to be set first.
 */
package com.callevan.medicalHousekeeper.moudle.wallet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field when the id is not found or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    target.etBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_card_no, "field 'etBankCardNo'", EditText.class);
    target.tvAddBankCard = Utils.findRequiredViewAsType(source, R.id.tv_add_bank_card, "field 'tvAddBankCard'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.btnWithdrawal = Utils.findRequiredViewAsType(source, R.id.btn_withdrawal, "field 'btnWithdrawal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped first, so the check above catches any later call.
    this.target = null;

    target.recyclerView = null;
    target.tvBankCard = null;
    target.etBankName = null;
    target.etBankCardNo = null;
    target.tvAddBankCard = null;
    target.etMoney = null;
    target.btnWithdrawal = null;
  }
}
