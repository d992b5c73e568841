/*
 * Lists a user's past blood pressure weekly reports. onCreate takes userId from the launch intent
 * and posts it as user_id to the history endpoint. On success it either shows the no-data block or
 * fills a RecyclerView whose row clicks open BloodPressureWeeklyActivity for that report's id.
 */
package com.callevan.medicalHousekeeper.moudle.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.health.bean.BloodPressureWeeklyHistory;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.health.adapter.BloodPressureWeeklyHistoryAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * BloodPressureWeeklyHistoryActivity
 * <p>
 * 血压周报-历史
 */
public class BloodPressureWeeklyHistoryActivity extends BaseActivityImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Single entry point; if the caller passes -1, onCreate closes the screen.
     */
    public static void show(Context context, int userId) {
        Intent intent = new Intent(context, BloodPressureWeeklyHistoryActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is both the default for an absent extra and the sentinel that ends the activity
        // before any request. The return keeps the rest of onCreate from running on a finishing
        // activity.
        int userId = getIntent().getIntExtra("userId", -1);
        if (userId == -1) {
            finish();
            return;
        }

        // 12dp on every side, converted to pixels because setPadding takes pixels.
        int padding = SizeUtils.dp2px(12f);
        recyclerView.setPadding(padding, padding, padding, padding);

        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);

        requestManager.request(requestManager.mHealthDataRetrofitService.getBloodPressureWeeklyHistory(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<BloodPressureWeeklyHistory>>(mContext) {
            @Override
            public void onSuccess(ArrayList<BloodPressureWeeklyHistory> bloodPressureWeeklyHistories) {
                super.onSuccess(bloodPressureWeeklyHistories);
                // An empty list only reveals llNoData; the RecyclerView then gets no layout
                // manager and no adapter.
                if (bloodPressureWeeklyHistories.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // A clicked row's Detail id is passed as weeklyId, so the report screen loads
                    // that exact report instead of the current one. userId is the local read from
                    // the intent and captured by this callback.
                    BloodPressureWeeklyHistoryAdapter adapter = new BloodPressureWeeklyHistoryAdapter(mContext, new Consumer<BloodPressureWeeklyHistory.Detail>() {
                        @Override
                        public void accept(BloodPressureWeeklyHistory.Detail weekly) {
                            BloodPressureWeeklyActivity.show(mContext, userId, weekly.getId());
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    adapter.refresh(bloodPressureWeeklyHistories);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public String getTitleStr() {
        // Fixed screen title shown by the base activity.
        return "历史周报";
    }
}
