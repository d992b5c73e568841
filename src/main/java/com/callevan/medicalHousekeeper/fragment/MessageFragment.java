/*
 * Placeholder RefreshFragment: it registers no refresh or load-more listener, returning null for
 * both, and returns 0 as its layout id.
 */
package com.callevan.medicalHousekeeper.fragment;

import com.callevan.medicalHousekeeper.base.RefreshFragment;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MessageFragment extends RefreshFragment {
    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return null;
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
