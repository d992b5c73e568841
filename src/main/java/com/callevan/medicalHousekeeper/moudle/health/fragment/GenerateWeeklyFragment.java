package com.callevan.medicalHousekeeper.moudle.health.fragment;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;

/**
 * Shown while no weekly report exists yet but one can be made; a tap on the image asks the host
 * activity to generate it.
 */
public class GenerateWeeklyFragment extends BaseFragmentImpl {
    @BindView(R.id.iv_generate_weekly)
    ImageView ivGenerateWeekly;
    private Callback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_generate_weekly;
    }

    @OnClick(R.id.iv_generate_weekly)
    public void onViewClicked() {
        callback.onGenerateWeekly();
    }

    public interface Callback {
        void onGenerateWeekly();
    }
}
