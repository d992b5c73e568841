/*
 * Shows the two phrases of a BloodPressureWeekly.Tips given to getInstance and reports the confirm
 * tap to the host. onAttach keeps the host context as the callback when it implements Callback,
 * and a click on tv_confirm calls onConfirm on it.
 */
package com.callevan.medicalHousekeeper.moudle.health.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.health.bean.BloodPressureWeekly;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;

public class WaitForWeeklyFragment extends BaseFragmentImpl {
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private Callback callback;

    public static WaitForWeeklyFragment getInstance(BloodPressureWeekly.Tips tips) {
        WaitForWeeklyFragment fragment = new WaitForWeeklyFragment();
        Bundle args = new Bundle();
        args.putSerializable("tips", tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the context does not implement Callback, callback stays null.
        if(context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_for_weekly;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tips come only from the arguments set by getInstance; b_phrase goes to the result text
        // and grey_phrase to the tips text.
        BloodPressureWeekly.Tips tips = (BloodPressureWeekly.Tips) getArguments().getSerializable("tips");
        tvResult.setText(tips.getB_phrase());
        tvTips.setText(tips.getGrey_phrase());
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        callback.onConfirm();
    }

    /**
     * Implemented by the context this fragment attaches to, so the confirm tap reaches it.
     */
    public interface Callback {
        void onConfirm();
    }
}
