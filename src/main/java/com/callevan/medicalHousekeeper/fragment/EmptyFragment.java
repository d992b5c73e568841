/*
 * Displays only the no-data placeholder: layout_no_data is the fragment's layout, and once the
 * view exists its container is set visible. The bound image and text fields are left as the layout
 * defines them.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;

public class EmptyFragment extends BaseFragmentImpl {
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_no_data;
    }
}
