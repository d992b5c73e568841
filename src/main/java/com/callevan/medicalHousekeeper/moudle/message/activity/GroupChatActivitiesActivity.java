/*
 * Lists a group's activities a page at a time inside the base class's refresh layout.
 * Pull-to-refresh and load-more only set the page to request and call getGroupChatActivityList.
 * Its success handler records the loaded page, decides whether more pages may exist, and either
 * replaces or appends the rows. Tapping a row opens the detail screen through a result launcher,
 * and an OK result refreshes from page 1.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.adapter.GroupChatActivityAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.GroupChatActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * 群活动。Pages through a group's activities; a row opens GroupChatActivityDetailActivity, and
 * coming back from a join or quit there reloads the list.
 */
public class GroupChatActivitiesActivity extends BaseActivityImpl {
    /**
     * Read once from the intent in onCreate and sent as "id" with every page request, and 0 when
     * the extra is absent.
     */
    private int groupChatId;
    /**
     * size is both the page size sent and the full-page test, page is the page being requested,
     * and loadedPage is the last page whose response arrived, which load-more counts from.
     */
    private int size = 20, page = 1, loadedPage = 0;
    private GroupChatActivityAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    public static void show(Context context, int groupChatId) {
        Intent intent = new Intent(context, GroupChatActivitiesActivity.class);
        intent.putExtra("groupChatId", groupChatId);
        context.startActivity(intent);
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getGroupChatActivityList();
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Counting from loadedPage rather than page means a failed load-more asks for the
                // same page again. After page 2 loads, load-more requests 3, and if that fails,
                // loadedPage stays 2, so the next attempt requests 3 again.
                page = loadedPage + 1;
                getGroupChatActivityList();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupChatId = getIntent().getIntExtra("groupChatId", 0);
        tvNoData.setText("暂无群活动");
        // The detail screen puts a result on back; the list reloads so joined state and counts
        // are current.
        ActivityResultLauncher<Intent> detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    // autoRefresh runs the refresh listener, which resets to page 1.
                    mRefreshLayout.autoRefresh();
                }
            }
        });
        adapter = new GroupChatActivityAdapter(mContext, new Consumer<GroupChatActivity>() {
            @Override
            public void accept(GroupChatActivity item) {
                GroupChatActivityDetailActivity.show(mContext, item.getActivity_id(), detailLauncher);
            }
        });
        int padding12 = SizeUtils.dp2px(12);
        // 12dp on the left, right and bottom and none on top, with dp2px converting for the device
        // density.
        recyclerView.setPadding(padding12, 0, padding12, padding12);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // The first load also goes through autoRefresh, so it takes the same page-1 path as a
        // pull.
        mRefreshLayout.autoRefresh();
    }

    private void getGroupChatActivityList() {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("id", groupChatId);
        requestParams.put("page_index", page);
        requestParams.put("page_size", size);
        requestManager.request(requestManager.mMessageRetrofitService.getGroupChatActivityList(RequestManager.getJsonRequestBody(requestParams)), new BaseObserverImpl<ArrayList<GroupChatActivity>>(mRefreshLayout) {
            @Override
            public void onSuccess(ArrayList<GroupChatActivity> data) {
                super.onSuccess(data);
                loadedPage = page;
                // A full page keeps load-more on and a short one turns it off, so 20 rows leave it
                // enabled and 13 disable it. When the total is an exact multiple of 20, one more
                // request returns an empty page before load-more turns off.
                mRefreshLayout.setEnableLoadMore(data.size() == size);
                if (page == 1) {
                    adapter.refresh(data);
                    // The empty view changes only on page 1, so appending an empty later page
                    // leaves it hidden.
                    llNoData.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                } else {
                    adapter.loadMore(data);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public String getTitleStr() {
        return "群活动";
    }
}
