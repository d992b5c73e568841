/*
 * Full-screen host for one IndexDatasFragment. show passes an IndexData.Data.Type through the
 * intent under "type", and onCreate reads it back and places the fragment in flContainer.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.IndexData;
import com.callevan.medicalHousekeeper.fragment.IndexDatasFragment;

public class IndexDatasViewAllActivity extends BaseActivityImpl {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * The type travels as a Serializable extra, so the key used here must match the one onCreate
     * reads.
     */
    public static void show(Context context, IndexData.Data.Type type) {
        Intent intent = new Intent(context, IndexDatasViewAllActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_datas_view_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IndexData.Data.Type type = (IndexData.Data.Type) getIntent().getSerializableExtra("type");
        // The second argument to getInstance is true here. commitNowAllowingStateLoss adds the
        // fragment synchronously and does not throw if state has already been saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(flContainer.getId(), IndexDatasFragment.getInstance(type, true))
                    .commitNowAllowingStateLoss();
        }
    }
}
