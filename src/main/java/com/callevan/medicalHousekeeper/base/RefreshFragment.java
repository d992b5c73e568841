/*
 * Base fragment that wraps the view from super.onCreateView in a SmartRefreshLayout and returns
 * the wrapper as the fragment's root view. Subclasses supply the refresh and load-more listeners.
 * Each gesture is enabled only when its listener is non-null, so returning null turns it off.
 */
package com.callevan.medicalHousekeeper.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class RefreshFragment extends BaseFragmentImpl {
    public SmartRefreshLayout mRefreshLayout;
    private OnLoadMoreListener onLoadMoreListener;
    private OnRefreshListener onRefreshListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout = new SmartRefreshLayout(mContext);
        mRefreshLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRefreshLayout.setEnableOverScrollDrag(true);
        // A drag rate of 0.25 moves the content a quarter of the finger's distance.
        mRefreshLayout.setDragRate(0.25f);
        onRefreshListener = registerOnRefreshListener();
        mRefreshLayout.setEnableRefresh(onRefreshListener != null);
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        onLoadMoreListener = registerOnLoadMoreListener();
        mRefreshLayout.setEnableLoadMore(onLoadMoreListener != null);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // mRefreshLayout is only assigned here, so it is null before onCreateView runs.
        mRefreshLayout.addView(convertView);
        return mRefreshLayout;
    }

    public abstract OnRefreshListener registerOnRefreshListener();

    public abstract OnLoadMoreListener registerOnLoadMoreListener();
}
