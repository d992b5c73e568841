/*
 * Shows one subordinate's monthly figures, fetched from the server for a chosen year and month.
 * show() starts the screen with an int "id" extra. onCreate fills the shared params map with that
 * id and the current year and month, then sends the first request. Tapping the year or month label
 * opens a single-choice popup. A new choice updates that label and its params key, then requests
 * again. Each successful response writes four numbers into the form rows.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.callevan.common.view.FormInfoItem;
import com.callevan.medicalHousekeeper.PopupWindowHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.SubordinateDetail;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SubordinateDetailActivity extends BaseActivityImpl {

    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.form_customer)
    FormInfoItem formCustomer;
    @BindView(R.id.form_new_customer)
    FormInfoItem formNewCustomer;
    @BindView(R.id.form_share_count)
    FormInfoItem formShareCount;
    @BindView(R.id.form_trading_amount)
    FormInfoItem formTradingAmount;

    /**
     * Request body shared by every call, holding the keys "id", "year" and "month". onCreate
     * replaces it with a fresh map before any request, so the map made here is discarded.
     */
    private HashMap<String, Object> params = new HashMap<>();

    /**
     * The id travels as an int extra; onCreate reads it back with -1 as the default when the extra
     * is absent.
     */
    public static void show(Context context, int id) {
        Intent intent = new Intent(context, SubordinateDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subordinate_detail;
    }

    @Override
    public String getTitleStr() {
        return "下级医养管家";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                // The years run from the current year down to 2019 inclusive, newest first; in
                // 2021, for example, the list is 2021, 2020, 2019.
                int maxYear = Calendar.getInstance().get(Calendar.YEAR);
                for (int i = maxYear; i >= 2019; i--) {
                    list.add("" + i);
                }
                PopupWindowHelper.getInstance(mContext).showSingleSelectPopupWindow(list, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                    @Override
                    public void onSelect(String text, int index) {
                        super.onSelect(text, index);
                        // Picking the value already shown changes nothing and sends no request.
                        if (!text.equals(tvYear.getText().toString())) {
                            tvYear.setText(text);
                            // parseInt cannot fail here because every list entry is a decimal year
                            // string.
                            params.put("year", Integer.parseInt(text));
                            getSubordinateDetail();
                        }
                    }
                });
            }
        });
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                // Months are listed 1 to 12 without leading zeros, the same format onCreate writes
                // to the label, so the equality check against the label text matches.
                for (int i = 1; i <= 12; i++) {
                    list.add("" + i);
                }
                PopupWindowHelper.getInstance(mContext).showSingleSelectPopupWindow(list, new PopupWindowHelper.SingleSelect.CallBackImpl() {
                    @Override
                    public void onSelect(String text, int index) {
                        super.onSelect(text, index);
                        if (!text.equals(tvMonth.getText().toString())) {
                            tvMonth.setText(text);
                            params.put("month", Integer.parseInt(text));
                            getSubordinateDetail();
                        }
                    }
                });
            }
        });

        int id = getIntent().getIntExtra("id", -1);
        params = new HashMap<>();
        params.put("id", id);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; January gives 0 + 1 = 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        tvYear.setText("" + year);
        tvMonth.setText("" + month);
        params.put("year", year);
        params.put("month", month);
        // The listeners are attached first but can only fire after onCreate returns, and by then
        // params holds all three keys.
        getSubordinateDetail();
    }

    /**
     * Reads params at call time, so each request carries the latest year and month picks. The
     * response is mapped to SubordinateDetail before onSuccess runs.
     */
    private void getSubordinateDetail() {
        requestManager.request(requestManager.mJavaRetrofitService.getSubordinateDetail(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<SubordinateDetail>(mContext) {
                    @Override
                    public void onSuccess(SubordinateDetail subordinateDetail) {
                        super.onSuccess(subordinateDetail);
                        // Each value is joined with an empty string to turn it into text, because
                        // setContent is given a String.
                        formCustomer.setContent(subordinateDetail.getAssociated_count() + "");
                        formNewCustomer.setContent(subordinateDetail.getLastMonth_associated_count() + "");
                        formTradingAmount.setContent(subordinateDetail.getDeal_money() + "");
                        formShareCount.setContent(subordinateDetail.getShare_article_count() + "");
                    }
                });
    }
}
