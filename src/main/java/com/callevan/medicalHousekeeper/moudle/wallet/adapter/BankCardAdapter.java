/*
 * Shows a list of BankCardInfo items as card rows, each with the bank name and a masked number
 * that keeps only the last four digits. Taps on any row go to the one listener passed to the
 * constructor, and the tapped row carries its card as the view tag.
 */
package com.callevan.medicalHousekeeper.moudle.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.wallet.bean.BankCardInfo;

public class BankCardAdapter extends BaseNormalListAdapter<BankCardInfo, BankCardAdapter.ViewHolder> {

    /**
     * Shared by every row; the clicked root view holds its BankCardInfo as its tag, set in
     * onBindViewHolder.
     */
    private View.OnClickListener clickListener;

    public BankCardAdapter(Context context, View.OnClickListener click) {
        super(context);
        clickListener = click;
    }

    @NonNull
    @Override
    public BankCardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_bank_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BankCardAdapter.ViewHolder holder, int position) {
        BankCardInfo bankCardInfo = getData(position);
        holder.tvBank.setText(bankCardInfo.getBank_name());
        String bankNo = bankCardInfo.getBank_card_no();

        // Builds the masked number: three dot groups, then the last four characters at 18sp, since
        // the true flag makes the size scale-independent. For "123456789" the row ends in "6789".
        // The number needs at least four characters, or substring throws.
        SpanUtils.with(holder.tvBankCardNum)
                .append("••••  ••••  ••••  ")
                .append(bankNo.substring(bankNo.length() - 4))
                .setFontSize(18, true)
                .create();
        // The tag ties the clicked view back to its card so the shared listener can tell rows
        // apart.
        holder.root.setTag(bankCardInfo);
        holder.root.setOnClickListener(clickListener);
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {

        TextView tvBank;
        TextView tvBankCardType;
        TextView tvBankCardNum;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvBank = itemView.findViewById(R.id.tv_bank);
            tvBankCardType = itemView.findViewById(R.id.tv_bank_card_type);
            tvBankCardNum = itemView.findViewById(R.id.tv_bank_card_num);
        }
    }
}
