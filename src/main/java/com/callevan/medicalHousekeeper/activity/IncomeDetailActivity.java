/*
 * Shows one month's income breakdown. The year and month pickers write into a shared parameter
 * map, and each change of either sends one request whose result fills three income rows and a
 * total. onCreate first wires the two picker listeners, then seeds the labels and the map with
 * today's year and month and loads once, so the map always holds both keys before any request goes
 * out. The labels double as the current selection, which lets a pick of the value already shown
 * skip a reload.
 */
package com.callevan.medicalHousekeeper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.callevan.common.view.FormInfoItem;
import com.callevan.medicalHousekeeper.PopupWindowHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.IncomeDetail;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * @describe(收益详情)
 */
public class IncomeDetailActivity extends BaseActivityImpl {

    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.form_source_of_income_1)
    FormInfoItem formSourceOfIncome1;
    @BindView(R.id.form_source_of_income_2)
    FormInfoItem formSourceOfIncome2;
    @BindView(R.id.form_source_of_income_3)
    FormInfoItem formSourceOfIncome3;
    @BindView(R.id.form_total)
    FormInfoItem formTotal;

    /**
     * Request body shared by both pickers and getIncomeDetail. The keys "year" and "month" hold
     * Integers, so each pick overwrites one key and keeps the other.
     */
    private HashMap<String, Object> params = new HashMap<>();

    @Override
    public String getTitleStr() {
        return "收益详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Years run newest first, from the current year down to 2019, so in 2021 the list
                // is "2021", "2020", "2019".
                ArrayList<String> years = new ArrayList<>();
                int startYear = 2019;
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                for (int year = currentYear; year >= startYear; year --) {
                    years.add(year + "");
                }

                PopupWindowHelper.getInstance(mContext)
                        .showSingleSelectPopupWindow(years,
                        new PopupWindowHelper.SingleSelect.CallBackImpl(){
                    @Override
                    public void onSelect(String title, int pos) {
                        super.onSelect(title, pos);
                        // The label text is the selection, so picking the year already shown sends
                        // no request.
                        if (!title.equals(tvYear.getText().toString())) {
                            tvYear.setText(title);
                            params.put("year", Integer.parseInt(title));
                            getIncomeDetail();
                        }
                    }
                });
            }
        });

        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Months are offered as "1" to "12" with no leading zero, the same form onCreate
                // writes into tvMonth, so the equality check below matches.
                ArrayList<String> months = new ArrayList<>();
                for (int month = 1; month <= 12; month ++) {
                    months.add(month + "");
                }

                PopupWindowHelper.getInstance(mContext)
                        .showSingleSelectPopupWindow(months,
                        new PopupWindowHelper.SingleSelect.CallBackImpl() {
                    @Override
                    public void onSelect(String title, int pos) {
                        super.onSelect(title, pos);
                        if (!title.equals(tvMonth.getText().toString())) {
                            tvMonth.setText(title);
                            params.put("month", Integer.parseInt(title));
                            getIncomeDetail();
                        }
                    }
                });
            }
        });

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so January yields 0 + 1 = 1.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        tvYear.setText(currentYear + "");
        tvMonth.setText(currentMonth + "");
        params = new HashMap<>();
        params.put("year", currentYear);
        params.put("month", currentMonth);
        getIncomeDetail();
    }

    /**
     * Posts the shared map as a JSON body. On success it fills the three source rows and the total
     * from the response, turning each value into text by string concatenation. Every call reads
     * the map as it stands at that moment, so callers must update the map first.
     */
    private void getIncomeDetail() {
        requestManager.request(requestManager.mJavaRetrofitService.
                getIncomeDetail(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<IncomeDetail>(mContext) {
            @Override
            public void onSuccess(IncomeDetail bean) {
                super.onSuccess(bean);

                formSourceOfIncome1.setContent(bean.getProfit() + "");
                formSourceOfIncome2.setContent(bean.getDirect_user_profit() + "");
                formSourceOfIncome3.setContent(bean.getNo_direct_user_profit() + "");
                formTotal.setContent(bean.getTotal() + "");
            }
        });
    }
}
