/*
 * Hosts one report fragment that files a report either on a dynamic, given by dynamicId, or on
 * another item given by an id and a flag. The two show overloads set the extras that onCreate
 * reads to choose which PyqReportFragment factory to use, and -1 is the default that marks an
 * extra as missing. The title and the single-container layout come from getTitleStr and
 * getLayoutId.
 */
package com.callevan.medicalHousekeeper.pyq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.App;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.pyq.fragment.PyqReportFragment;

public class PyqReportActivity extends BaseActivityImpl {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Starts the dynamic-report mode; onCreate takes this path whenever dynamicId is not -1.
     */
    public static void show(Context context, int dynamicId) {
        Intent intent = new Intent(context, PyqReportActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        context.startActivity(intent);
    }

    /**
     * Starts the id-and-flag mode; dynamicId stays unset, so onCreate falls through to the second
     * branch, which needs both extras.
     */
    public static void show(Context context, int id, int flag) {
        Intent intent = new Intent(context, PyqReportActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Global params are requested only when App holds none yet.
        if (App.getGlobalParams() == null) {
            requestGlobalParams(null);
        }
        int dynamicId = getIntent().getIntExtra("dynamicId", -1);
        // Any value other than the -1 default means the first show overload was used. flContainer
        // is read here, so it must already be bound at this point.
        if (dynamicId != -1) {
            //动态举报
            if (savedInstanceState == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(flContainer.getId(), PyqReportFragment.getInstance(dynamicId))
                        .commitNowAllowingStateLoss();
            }
        } else {
            int id = getIntent().getIntExtra("id", -1);
            int flag = getIntent().getIntExtra("flag", -1);
            if (id == -1 || flag == -1) {
                finish();
            }
            // commitNowAllowingStateLoss adds the fragment at once and does not throw if the state
            // was already saved. A recreated activity keeps its restored fragment.
            if (savedInstanceState == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(flContainer.getId(), PyqReportFragment.getInstance(id, flag))
                        .commitNowAllowingStateLoss();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public String getTitleStr() {
        return "举报";
    }
}
