/*
 * Shows a health information page with up to two recommended goods above a paged list of articles.
 * onViewCreated sets up the views and listeners first, then starts both requests. Pull-to-refresh
 * repeats both, while load-more fetches only further article pages. Refresh resets page to 1, and
 * load-more requests loadedPage plus one. Tapping an article, the more link or the search button
 * opens another activity.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.ArticleSearchActivity;
import com.callevan.medicalHousekeeper.activity.GoodsActivity;
import com.callevan.medicalHousekeeper.activity.TweetActivity;
import com.callevan.medicalHousekeeper.adapter.HealthArticleAdapter;
import com.callevan.medicalHousekeeper.adapter.RecommendGoodsAdapter;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.bean.Article;
import com.callevan.medicalHousekeeper.bean.Goods;
import com.callevan.medicalHousekeeper.bean.IndexData;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.littlejerk.rvdivider.builder.XLinearBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HealthInfoFragment extends BaseFragmentImpl {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.tv_check_more)
    TextView tvCheckMore;
    @BindView(R.id.recycler_view_article)
    RecyclerView rvArticle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.iv_search)
    ImageButton ivSearch;
    private RecommendGoodsAdapter recommendGoodsAdapter;
    private HealthArticleAdapter healthArticleAdapter;

    /**
     * page is the 1-based page to request; loadedPage is the last page that loaded, 0 before any.
     */
    private int page = 1;
    private int loadedPage = 0;
    /**
     * Page size; a response with fewer articles than this turns load-more off.
     */
    private int size = 10;

    public static HealthInfoFragment newInstance() {
        return new HealthInfoFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before the requests so the adapters exist when their responses arrive.
        initView();
        getRecommendGoods();
        getHealthArticles();
    }

    private void initView() {
        recyclerViewRecommend.setLayoutManager(new LinearLayoutManager(mContext));
        recommendGoodsAdapter = new RecommendGoodsAdapter(mContext, 2);
        recyclerViewRecommend.setAdapter(recommendGoodsAdapter);


        rvArticle.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerView.ItemDecoration itemDecoration = new XLinearBuilder(mContext)
                .setSpacing(20f)
                .setColor(ContextCompat.getColor(mContext, R.color.white))
                .build();
        rvArticle.addItemDecoration(itemDecoration);

        healthArticleAdapter = new HealthArticleAdapter(mContext, new BaseNormalListAdapter.OnItemClickListener<Article>() {
            @Override
            public void onClick(View view, Article article, int position) {
                TweetActivity.show(mContext, article);
            }
        });
        rvArticle.setAdapter(healthArticleAdapter);

        // The more link opens the goods screen with this fixed type: type 2 with its own tag name.
        final IndexData.Data.Type type = new IndexData.Data.Type();
        type.setTag_name("百年商城");
        type.setType(2);

        tvCheckMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsActivity.show(mContext, type);
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleSearchActivity.show(mContext,true);

            }
        });

        // A drag rate of 0.25 makes the content move a quarter of the finger's pull distance.
        mRefreshLayout.setDragRate(0.25f);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page here makes the next article response replace the list instead of
                // appending.
                page = 1;
                getRecommendGoods();
                getHealthArticles();
            }
        });
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with loadedPage 3 this requests page 4; a failed request leaves
                // loadedPage at 3, so retrying asks for 4 again.
                page = loadedPage + 1;
                getHealthArticles();
            }
        });
    }

    /**
     * Unlike the article request, this one is not tied to the refresh layout. The section is shown
     * only for a non-empty result; a null or empty result leaves the section and its list as they
     * were.
     */
    private void getRecommendGoods() {
        requestManager.request(requestManager.mJavaRetrofitService.getRecommendGoods(), new BaseObserverImpl<ArrayList<Goods>>() {
            @Override
            public void onSuccess(ArrayList<Goods> recommendGoods) {
                if (recommendGoods!=null&&recommendGoods.size()>0){
                    llRecommend.setVisibility(View.VISIBLE);
                    // At most two items are shown: from five results the first two are copied into
                    // a new list, while two or fewer are passed as is.
                    if (recommendGoods.size()>2){
                        recommendGoodsAdapter.refresh(new ArrayList<>(recommendGoods.subList(0, 2)));
                    }else {
                        recommendGoodsAdapter.refresh(recommendGoods);
                    }
                }
            }
        });

    }

    private void getHealthArticles() {
        Map<String, Object> map = new HashMap<>();
        map.put("page_index", page);
        map.put("page_size", size);
        requestManager.request(requestManager.mJavaRetrofitService.getHealthArticles(RequestManager.getJsonRequestBody(map)),
                new BaseObserverImpl<ArrayList<Article>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(ArrayList<Article> data) {
                        // Records the loaded page before anything else so the next load-more
                        // continues after it.
                        loadedPage = page;
                        // Example: 10 articles keep load-more on; 4 mark the last page and turn it
                        // off.
                        mRefreshLayout.setEnableLoadMore(data.size() >= size);
                        if (page == 1) {
                            // An empty first page keeps whatever articles were shown before rather
                            // than clearing the list.
                            if (data!=null&&data.size()>0) {
                                healthArticleAdapter.refresh(data);
                            }
                        } else {
                            healthArticleAdapter.loadMore(data);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_info;
    }
}
