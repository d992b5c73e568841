/*
 * Shows a paged list of goods for the user id passed through show(). The refresh listener resets
 * to page 1 and the load-more listener advances the page, both running the same request. The
 * success callback replaces or appends the adapter's data and switches load-more on or off based
 * on how full the page was. onCreate sets up the list and calls autoRefresh, which fires the
 * refresh listener for the first page.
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

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.MedicalHousekeeperGoodsAdapter;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.Goods;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MedicalHousekeeperGoodsActivity extends BaseActivityImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private MedicalHousekeeperGoodsAdapter adapter;
    /**
     * The user id from the intent is sent as the request's "id"; it is -1 when the extra is
     * missing.
     */
    private int userId;

    public static void show(Context mContext, int userId) {
        Intent intent = new Intent(mContext, MedicalHousekeeperGoodsActivity.class);
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getMedicalHousekeeperGoodsList();
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page after the last loaded one is requested, so the success callback sees page
                // above 1 and appends instead of replacing.
                page = loadedPage + 1;
                getMedicalHousekeeperGoodsList();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getIntExtra("userId", -1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MedicalHousekeeperGoodsAdapter(mContext);
        recyclerView.setAdapter(adapter);
        mRefreshLayout.autoRefresh();
    }

    private int page = 1;
    private int loadedPage = 0;
    /**
     * The page size sent with every request also serves as the "full page" threshold for
     * load-more.
     */
    private int size = 20;

    private void getMedicalHousekeeperGoodsList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_index", page);
        map.put("page_size", size);
        map.put("id", userId);

        requestManager.request(requestManager.mJavaRetrofitService.getMedicalHousekeeperGoodsList(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<Goods>>(mRefreshLayout) {
            @Override
            public void onSuccess(ArrayList<Goods> goods) {
                super.onSuccess(goods);
                loadedPage = page;
                // Only the first page decides whether the empty view shows, and it replaces the
                // adapter's data.
                if (page == 1) {
                    llNoData.setVisibility(goods.size() == 0 ? View.VISIBLE : View.GONE);
                    adapter.refresh(goods);
                } else {
                    adapter.loadMore(goods);
                }
                // Load-more stays on only when a full page came back: with size 20, 20 items
                // enable it, while 7 items mark the end and disable it.
                mRefreshLayout.setEnableLoadMore(size <= goods.size());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public String getTitleStr() {
        return "商品列表";
    }
}
