/*
 * Shows the empty-state panel with a fixed message saying no weekly health report is available; it
 * takes no arguments and sends no requests.
 */
package com.callevan.medicalHousekeeper.moudle.health.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;

public class NoWeeklyFragment extends BaseFragmentImpl {
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_no_weekly;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Visibility and text are set on every view creation, so a recreated view shows the same
        // panel and message.
        llNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("暂无健康周报");
    }
}
