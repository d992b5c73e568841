/*
 * Shows a paged list of votes for one group chat, with entry points to create a vote and to open
 * one. Pull-to-refresh and load-more both go through getGroupChatVoteList, which requests loadPage
 * and moves page to it only when that page arrives. Two result launchers are registered. Returning
 * from vote creation with RESULT_OK refreshes the whole list. Returning from a vote's detail with
 * data marks that row as voted in place.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.adapter.GroupChatVoteAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.GroupChatVote;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

public class GroupChatVotesActivity extends BaseActivityImpl {
    private int groupChatId;
    /**
     * size is the page size sent to the server; page is the last page loaded successfully and
     * loadPage the page being requested.
     */
    private int size = 20, page = 1, loadPage = 1;
    private GroupChatVoteAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    public static void show(Context context, int groupChatId) {
        Intent intent = new Intent(context, GroupChatVotesActivity.class);
        intent.putExtra("groupChatId",groupChatId);
        context.startActivity(intent);
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always asks for page 1, which replaces the adapter's data in the
                // callback.
                loadPage = 1;
                getGroupChatVoteList();
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last successful one. If that request fails, page is
                // unchanged and the next load-more retries the same page.
                loadPage = page + 1;
                getGroupChatVoteList();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupChatId=getIntent().getIntExtra("groupChatId",0);
        // Both launchers are registered in onCreate because the Activity Result API requires
        // registration before the activity is started.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    mRefreshLayout.autoRefresh();
                }
            }
        });
        TextView tvOption = new TextView(mContext) {{
            setTextAppearance(R.style.NormalTextView);
            setText("发布投票");
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the create screen through launcher, so a successful creation refreshes
                    // this list.
                    GroupChatVoteCreateActivity.show(mContext,groupChatId,launcher);
                }
            });
        }};
        setOptions(tvOption);
        tvNoData.setText("暂无投票，快去发起投票吧~");
        int margin12 = SizeUtils.dp2px(12);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {{
            setMargins(margin12, margin12, margin12, margin12);
        }};
        // Button shown in the empty-state view; the very large corner radius fully rounds its
        // ends.
        TextView tvAdd = new TextView(mContext) {{
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(360);
            gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.green_theme));
            setBackground(gradientDrawable);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            setPadding(margin12*2, margin12, margin12*2, margin12);
            setTextColor(Color.WHITE);
            setText("发布投票");
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards to the toolbar option so both buttons share one click path and one
                    // launcher.
                    tvOption.performClick();
                }
            });
        }};
        llNoData.addView(tvAdd, layoutParams);
        // The detail screen sets a result with data only after a successful vote, so leaving it
        // without voting returns no data and changes nothing.
        ActivityResultLauncher<Intent> votingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getData() != null) {
                    int voteId = result.getData().getIntExtra("voteId", -1);
                    // Updates every row with the returned id in place, marking it voted and adding
                    // one to its count, instead of reloading the page.
                    for (int i = 0; i < adapter.getDatas().size(); i++) {
                        GroupChatVote vote = adapter.getDatas().get(i);
                        if (vote.getVote_id() == voteId) {
                            vote.setVoted(true);
                            vote.setNumber(vote.getNumber() + 1);
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        });
        adapter = new GroupChatVoteAdapter(mContext, new Consumer<GroupChatVote>() {
            @Override
            public void accept(GroupChatVote item) {
                // Opens the detail through votingLauncher so the vote outcome returns to the
                // callback above.
                GroupChatVoteDetailActivity.show(mContext, item.getVote_id(), votingLauncher);
            }
        });
        int padding12 = SizeUtils.dp2px(12);
        recyclerView.setPadding(padding12, 0, padding12, padding12);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        mRefreshLayout.autoRefresh();
    }

    private void getGroupChatVoteList() {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("id", groupChatId);
        // A final copy of the requested page, so the callback commits the page actually asked for
        // even if loadPage has since been changed by another refresh or load-more.
        final int requestPage = loadPage;
        requestParams.put("page_index", requestPage);
        requestParams.put("page_size", size);
        requestManager.request(requestManager.mMessageRetrofitService.getGroupChatVoteList(RequestManager.getJsonRequestBody(requestParams)), new BaseObserverImpl<ArrayList<GroupChatVote>>(mRefreshLayout) {
            @Override
            public void onSuccess(ArrayList<GroupChatVote> data) {
                super.onSuccess(data);
                page = requestPage;
                // Load-more stays enabled only after a full page. With size 20, a page of 20
                // allows another request, while a page of 7 or 0 marks the end.
                mRefreshLayout.setEnableLoadMore(data.size() == size);
                // Page 1 replaces the list and shows the empty-state view when it is empty; later
                // pages are appended.
                if (page == 1) {
                    adapter.refresh(data);
                    if (data.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                    }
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
        return "群投票";
    }
}
