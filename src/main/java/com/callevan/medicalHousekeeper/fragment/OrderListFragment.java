/*
 * Pages one user's orders into a RecyclerView through OrderAdapter. getInstance stores the user id
 * and type as arguments, and onViewCreated reads them, attaches the adapter and calls autoRefresh
 * to start the first load. Refresh requests page 1 and replaces the list. Load-more requests the
 * page after loadedPage and appends. The listeners set page before calling getOrderList, and
 * onSuccess reads page to choose between replacing and appending and to record it as loadedPage.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.OrderAdapter;
import com.callevan.medicalHousekeeper.base.RefreshFragment;
import com.callevan.medicalHousekeeper.bean.Order;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderListFragment extends RefreshFragment {
    private int userId;
    private int type;
    /**
     * page is the page being requested and starts at 1. loadedPage is the last page that loaded
     * successfully, with 0 meaning none yet. size is both the requested page size and the
     * threshold for enabling load-more.
     */
    private int page = 1;
    private int loadedPage = 0;
    private int size = 20;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private OrderAdapter adapter;

    /**
     * Arguments must be set this way because onViewCreated reads userId and type from
     * getArguments().
     */
    public static OrderListFragment getInstance(int userId, int type) {
        OrderListFragment listFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        bundle.putInt("type", type);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page; onSuccess then replaces the adapter
                // contents instead of appending.
                page = 1;
                getOrderList();
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page after the last successfully loaded one is requested.
                page = loadedPage + 1;
                getOrderList();
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments fall back to -1 for the user id and 1 for the type.
        userId = getArguments().getInt("userId", -1);
        type = getArguments().getInt("type", 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // autoRefresh triggers the refresh listener registered above, which makes the first
        // request for page 1.
        mRefreshLayout.autoRefresh();
    }

    private void getOrderList() {
        Map<String, Object> param = new HashMap<>();
        // The body sends the page index, page size, user id and type as JSON.
        param.put("page_index", page);
        param.put("page_size", size);
        param.put("id", userId);
        param.put("type", type);
        requestManager.request(requestManager.mJavaRetrofitService.getOrderList(RequestManager.getJsonRequestBody(param)),
                new BaseObserverImpl<ArrayList<Order>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(ArrayList<Order> orders) {
                        super.onSuccess(orders);
                        // loadedPage advances only on success, so after a failed load-more the
                        // next attempt asks for the same page again.
                        loadedPage = page;
                        // A full page keeps load-more enabled. For example, 20 orders with size 20
                        // enables it, while 13 disables it; a last page of exactly 20 leads to one
                        // more request that returns none.
                        mRefreshLayout.setEnableLoadMore(orders.size() >= size);
                        // Page 1 replaces the list and shows the no-data view only when it is
                        // empty; later pages only append and leave that view as it was.
                        if (page == 1) {
                            adapter.refresh(orders);
                            if (orders.size() > 0) {
                                llNoData.setVisibility(View.GONE);
                            } else {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else
                            adapter.loadMore(orders);
                    }
                });
    }
}
