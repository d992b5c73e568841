/*
 * Shows one user's list of followed users or followers, chosen by the arguments the fragment is
 * built with. getInstance stores the user id and list type in the arguments, and onViewCreated
 * reads them back. The first onResume starts a pull-to-refresh that requests the matching list,
 * fills the adapter and toggles the empty view. After the first successful load, further loads
 * come only from the user pulling to refresh.
 */
package com.callevan.medicalHousekeeper.moudle.message.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.RefreshFragment;
import com.callevan.medicalHousekeeper.moudle.message.adapter.FocusOrFansAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.ContactUser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

/**
 * 关注 粉丝 列表的公共Fragment
 */
public class FocusOrFansFragment extends RefreshFragment {
    private FocusOrFansAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Any value other than 0 selects the fans list.
     */
    private int type;//0,加载的是关注列表，1：加载的是粉丝列表
    private int userId;
    /**
     * The values travel in the arguments bundle, so they are restored along with the fragment when
     * it is recreated.
     */
    public static FocusOrFansFragment getInstance(int userId, int type) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putInt("userId", userId);
        FocusOrFansFragment fragment = new FocusOrFansFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Observable observable;
                HashMap<String, Object> datas = new HashMap<>();
                datas.put("id", userId);
                // The request body carries only the user id, and it goes to the follow-list or the
                // fans-list endpoint depending on type.
                if (type == 0) {
                    observable = requestManager.mMessageRetrofitService.getFocusList(RequestManager.getJsonRequestBody(datas));
                } else {
                    observable = requestManager.mMessageRetrofitService.getFansList(RequestManager.getJsonRequestBody(datas));
                }
                requestManager.request(observable, new BaseObserverImpl<ArrayList<ContactUser>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(ArrayList<ContactUser> list) {
                        super.onSuccess(list);
                        // The adapter is created on the first successful response. onResume checks
                        // whether it exists to decide if a first load is still needed.
                        if (adapter == null) {
                            adapter = new FocusOrFansAdapter(mContext);
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.refresh(list);
                        // The empty view is shown when the list is empty and hidden otherwise.
                        if (list.size() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Missing arguments default to 0, which loads the follow list for user id 0.
        type = getArguments().getInt("type", 0);
        userId = getArguments().getInt("userId", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-refresh runs only until a load has succeeded; a failed load leaves the adapter
        // null, so the next resume tries again.
        if (adapter == null) {
            mRefreshLayout.autoRefresh();
        }
    }
}
