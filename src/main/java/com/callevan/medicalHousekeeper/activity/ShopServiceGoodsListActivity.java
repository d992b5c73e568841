/*
 * Lists a shop's service goods page by page, with pull-to-refresh and load-more. show passes the
 * shop id as an int extra. onCreate stores the id, sets up the list and calls autoRefresh, which
 * runs the refresh listener for the first page. Both listeners go through getServiceGoods, which
 * posts the id, page number and page size. It turns load-more off when a page comes back shorter
 * than size, then passes the rows to a callback that either replaces or appends to the adapter.
 * The index field is state that both listeners change around each request.
 */
package com.callevan.medicalHousekeeper.activity;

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
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.ShopServiceGoodsAdapter;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.ServiceGoods;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * 商家服务商品列表页面
 */
public class ShopServiceGoodsListActivity extends BaseActivityImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private ShopServiceGoodsAdapter adapter;
    /**
     * Page size sent with each request. It is also the threshold for load-more: a reply with fewer
     * than 20 rows is treated as the last page.
     */
    private int size = 20;
    /**
     * 1-based number of the last page shown; refresh resets it to 1.
     */
    private int index = 1;
    /**
     * Holds -1 when the intent lacks the "shopId" extra, and that value is sent as it is.
     */
    private int shopId;

    public static void show(Context context, int shopId) {
        Intent intent = new Intent(context, ShopServiceGoodsListActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and replaces the list, so rows already appended by
                // load-more are dropped.
                index = 1;
                getServiceGoods(new Consumer<ArrayList<ServiceGoods>>() {
                    @Override
                    public void accept(ArrayList<ServiceGoods> serviceGoods) {
                        // The empty-state layout is shown only when the first page comes back
                        // empty; load-more never changes it.
                        llNoData.setVisibility(serviceGoods.size() == 0?View.VISIBLE:View.GONE);
                        adapter.refresh(serviceGoods);
                    }
                });
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised only while the request parameters are built, and is
                // kept raised once the request succeeds, so a failed load retries that page.
                index++;
                // Example: with page 1 shown, index is 2 while getServiceGoods copies it into the
                // parameters, falls back to 1 when this call returns, and becomes 2 again when
                // page 2 arrives.
                getServiceGoods(new Consumer<ArrayList<ServiceGoods>>() {
                    @Override
                    public void accept(ArrayList<ServiceGoods> serviceGoods) {
                        index++;
                        adapter.loadMore(serviceGoods);
                    }
                });
                // Runs right after the request is sent, not after the reply arrives; the parameter
                // map already holds the raised number.
                index--;
            }
        };
    }


    private void getServiceGoods(Consumer<ArrayList<ServiceGoods>> consumer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id",shopId);
        params.put("page_index",index);
        params.put("page_size",size);
        requestManager.request(requestManager.mJavaRetrofitService.getShopServiceGoodsList(RequestManager.getJsonRequestBody(params)),new BaseObserverImpl<ArrayList<ServiceGoods>>(mRefreshLayout){
            @Override
            public void onSuccess(ArrayList<ServiceGoods> data) {
                super.onSuccess(data);
                // Example with size 20: a reply of 20 rows keeps load-more on, and a reply of 7
                // turns it off. A full last page leaves it on, so one more request returns 0 rows
                // and then turns it off.
                mRefreshLayout.setEnableLoadMore(data.size() >= size);
                // Called after the load-more flag is set, so the callback runs with the layout
                // already in its state for the next page.
                consumer.accept(data);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopId = getIntent().getIntExtra("shopId",-1);
        adapter = new ShopServiceGoodsAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Adds 12 dp of padding, converted to pixels, on all four sides of the list.
        int pad = SizeUtils.dp2px(12);
        recyclerView.setPadding(pad,pad,pad,pad);
        // Starts the first load through the refresh listener; no request is made directly here.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public String getTitleStr() {
        return "全部商品";
    }
}
