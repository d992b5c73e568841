/*
 * Shows a paged list of articles from one of three server lists, chosen by the launch extras.
 * userId picks the share record; otherwise goodsId picks the goods articles; otherwise the general
 * list is shown. Pull-to-refresh reloads page 1 and load-more asks for the next page, both through
 * getArticleList, whose reply replaces or extends the adapter. Tapping an item opens
 * ArticleDetailActivity, passing the goods id when there is one.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.ArticleAdapter;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.Article;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：图文列表界面
 */
public class ArticleListActivity extends BaseActivityImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * With no extras, all three ids stay -1 and the general article list is shown.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        context.startActivity(intent);
    }

    /**
     * type is sent along with goodsId in every request of the goods list.
     */
    public static void show(Context context, int goodsId, int type) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void show(Context context, int userId) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    private int goodsId;
    private int type;
    private int userId;
    private String url;
    /**
     * Last page loaded successfully; it starts at 1 and is reset to 1 on each refresh. size is
     * also the page length that decides whether more pages may exist.
     */
    private int page = 1;
    private int size = 20;
    private ArticleAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getArticleList();
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested; page itself advances only when that request
                // succeeds.
                page++;
                getArticleList();
                // Restoring at once is safe because getArticleList has already copied the value
                // into requestPage. After a failed request, page is unchanged and the next pull
                // asks for the same page again.
                page--;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsId = getIntent().getIntExtra("goodsId", -1);
        type = getIntent().getIntExtra("type", -1);
        userId = getIntent().getIntExtra("userId", -1);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ArticleAdapter(mContext, new BaseNormalListAdapter.OnItemClickListener<Article>() {
            @Override
            public void onClick(View view, Article article, int position) {
                // Items opened from the goods list carry the goods id, so the detail screen does
                // not make its goods strip visible.
                if (goodsId != -1) {
                    ArticleDetailActivity.showGoodsArticle(mContext, article, goodsId);
                } else {
                    ArticleDetailActivity.showByArticleId(mContext, article);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // userId is checked first, so a launch with both a user id and a goods id shows the share
        // record.
        if (userId == -1) {
            if (goodsId == -1) {
                setTitleStr("图文分享");
                url = requestManager.getBaseUrl() + "order_s2/housekeeper/articleList";
            } else {
                setTitleStr("商品图文");
                url = requestManager.getBaseUrl() + "order_s2/housekeeper/goodsArticle";
            }
        } else {
            setTitleStr("图文列表");
            url = requestManager.getBaseUrl() + "order_s2/housekeeper/shareRecord";
        }
        // autoRefresh runs the refresh listener, so the first page is fetched through the same
        // path as a pull.
        mRefreshLayout.autoRefresh();
    }

    private void getArticleList() {
        final int requestPage = page;
        Map<String, Object> params = new HashMap<>();
        params.put("page_index", requestPage);
        params.put("page_size", size);
        if (userId == -1) {
            // goodsId != -1 为商品图文模式
            if (goodsId != -1) {
                params.put("id", goodsId);
                params.put("type", type);
            }
        } else {
            params.put("id", userId);
        }
        requestManager.request(requestManager.mJavaRetrofitService.getArticleList(url,
                RequestManager.getJsonRequestBody(params)
        ), new BaseObserverImpl<ArrayList<Article>>(mRefreshLayout) {
            @Override
            public void onSuccess(ArrayList<Article> data) {
                super.onSuccess(data);
                page = requestPage;
                // Load-more stays on only when a full page came back: with size 20, 20 items
                // enable it and 7 disable it.
                mRefreshLayout.setEnableLoadMore(data.size() >= size);
                // Page 1 replaces the list and toggles the empty view. Later pages append and
                // leave the empty view as it is.
                if (requestPage == 1) {
                    if (data.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                    adapter.refresh(data);
                } else {
                    adapter.loadMore(data);
                }
            }
        });
    }
}
