/*
 * Screen for withdrawing money to a bank card. The card list loads on create, and the first load
 * selects the first card. After that, tapping a row replaces selectedBankCard, which the withdraw
 * button reads. Adding a card checks the inputs, posts them, then clears the fields and reloads
 * the list. Withdrawing needs a selected card and a positive amount, and the screen closes once
 * the server accepts.
 */
package com.callevan.medicalHousekeeper.moudle.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.wallet.adapter.BankCardAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.wallet.bean.BankCardInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：提现。Lists the user's bank cards (housekeeper/mine/bank), adds one
 * (housekeeper/mine/addBank {bank_name, bank_card_no}) and withdraws an amount to the chosen card
 * (housekeeper/mine/withdraw {bank_card_no, money}).
 */
public class WithdrawalActivity extends BaseActivityImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_bank_card_no)
    EditText etBankCardNo;
    @BindView(R.id.tv_add_bank_card)
    TextView tvAddBankCard;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.btn_withdrawal)
    TextView btnWithdrawal;

    /**
     * Refilled by every list load. Its rows report taps with the card stored in the view's tag.
     */
    private BankCardAdapter adapter;
    /**
     * The card the money goes to; null until a card row is tapped.
     */
    private BankCardInfo selectedBankCard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public String getTitleStr() {
        return "提现";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BankCardAdapter(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter puts each row's card in the row's tag.
                selectBankCard((BankCardInfo) v.getTag());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        tvAddBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBankCard();
            }
        });
        btnWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawal();
            }
        });
        // Runs once on create; later loads happen only after a card is added.
        getBankCardList();
    }

    private void selectBankCard(BankCardInfo bankCardInfo) {
        selectedBankCard = bankCardInfo;
        String bankNo = bankCardInfo.getBank_card_no();
        // For example, "12345678" gives the tail "5678", shown after the bank name. A number of 4
        // or fewer characters is shown whole.
        String tail = bankNo != null && bankNo.length() > 4 ? bankNo.substring(bankNo.length() - 4) : bankNo;
        tvBankCard.setText(bankCardInfo.getBank_name() + "（尾号" + tail + "）");
    }

    private void getBankCardList() {
        requestManager.request(requestManager.mJavaRetrofitService.getBankCardList(), new BaseObserverImpl<ArrayList<BankCardInfo>>(mContext) {
            @Override
            public void onSuccess(ArrayList<BankCardInfo> list) {
                super.onSuccess(list);
                // The adapter is refreshed even with an empty list. In that case the current
                // selection is left as it was.
                adapter.refresh(list);
                // The first card is chosen by default when none is chosen yet.
                if (selectedBankCard == null && list.size() > 0) {
                    selectBankCard(list.get(0));
                }
            }
        });
    }

    private void addBankCard() {
        String bankName = etBankName.getText().toString().trim();
        // Only spaces are removed from the card number, and only the name is trimmed, so "1234
        // 5678" is sent as "12345678".
        String bankCardNo = etBankCardNo.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(bankName)) {
            Toast.makeText(mContext, "请输入开户银行", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a minimum length of 4 is checked; letters and other characters pass.
        if (bankCardNo.length() < 4) {
            Toast.makeText(mContext, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("bank_name", bankName);
        params.put("bank_card_no", bankCardNo);
        requestManager.request(requestManager.mJavaRetrofitService.addBankCard(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // The fields are cleared only on success. The reload keeps an existing selection,
                // so a new card must be tapped to be used. With no card selected, the first card
                // is chosen.
                etBankName.setText("");
                etBankCardNo.setText("");
                getBankCardList();
            }
        });
    }

    private void withdrawal() {
        if (selectedBankCard == null) {
            Toast.makeText(mContext, "请选择银行卡", Toast.LENGTH_SHORT).show();
            return;
        }
        double money;
        // Empty or unparsable text becomes 0, so "abc", "", "0" and "-5" all get the same prompt.
        try {
            money = Double.parseDouble(etMoney.getText().toString().trim());
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            Toast.makeText(mContext, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("bank_card_no", selectedBankCard.getBank_card_no());
        // Sent as a double, so "12.50" goes out as 12.5.
        params.put("money", money);
        requestManager.request(requestManager.mJavaRetrofitService.withDrawal(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                Toast.makeText(mContext, "提现申请已提交", Toast.LENGTH_SHORT).show();
                // The screen closes only after success; a failure leaves it open with its inputs.
                finish();
            }
        });
    }
}
