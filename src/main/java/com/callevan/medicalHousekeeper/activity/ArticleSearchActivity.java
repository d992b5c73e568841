/*
 * Searches one of two article lists by keyword, with pull to refresh and paging. The search box's
 * search key and the search button both go through search, which stores the keyword and starts a
 * refresh. A refresh resets to page 1, and load more asks for the page after the last one loaded;
 * both go through getArticles. getArticles picks the endpoint by the health flag. On success it
 * records the loaded page, turns load more on only after a full page, and then replaces or appends
 * the adapter's data.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.common.ResponseData;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.ArticleAdapter;
import com.callevan.medicalHousekeeper.adapter.HealthArticleAdapter;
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

import rx.Observable;

/**
 * 描述：文章搜索。health true searches the health articles (housekeeper/article/list, opened in
 * TweetActivity); false searches the shared articles (order_s2/housekeeper/articleList, opened in
 * ArticleDetailActivity). The keyword goes in the request as "keyword".
 */
public class ArticleSearchActivity extends BaseActivityImpl {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private boolean health;
    /**
     * Empty until the first search; after that it is sent with every page request.
     */
    private String keyword = "";
    /**
     * The page asked for by the latest request.
     */
    private int page = 1;
    /**
     * The last page that actually came back. Example: pages 1 and 2 loaded gives loadedPage 2, so
     * load more asks for 3; if that fails, loadedPage stays 2 and the next attempt asks for 3
     * again.
     */
    private int loadedPage = 0;
    /**
     * Page size, also the threshold for turning load more on.
     */
    private int size = 20;
    private BaseNormalListAdapter<Article, ?> adapter;

    /**
     * The flag chooses between health articles and shared articles for the whole life of the
     * screen.
     */
    public static void show(Context context, boolean health) {
        Intent intent = new Intent(context, ArticleSearchActivity.class);
        intent.putExtra("health", health);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_search;
    }

    @Override
    public String getTitleStr() {
        return "搜索文章";
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts over at page 1, so the result replaces the list instead
                // of being appended.
                page = 1;
                getArticles();
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = loadedPage + 1;
                getArticles();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to the health articles.
        health = getIntent().getBooleanExtra("health", true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // One listener serves both adapters and opens the detail screen that matches the flag.
        BaseNormalListAdapter.OnItemClickListener<Article> listener = new BaseNormalListAdapter.OnItemClickListener<Article>() {
            @Override
            public void onClick(View view, Article article, int position) {
                if (health) {
                    TweetActivity.show(mContext, article);
                } else {
                    ArticleDetailActivity.showByArticleId(mContext, article);
                }
            }
        };
        // The adapter type is fixed here and matches the endpoint getArticles will use.
        if (health) {
            adapter = new HealthArticleAdapter(mContext, listener);
        } else {
            adapter = new ArticleAdapter(mContext, listener);
        }
        recyclerView.setAdapter(adapter);
        tvNoData.setText("没有找到相关文章");
        // Nothing is listed until the first search, so there is nothing to load more of yet.
        mRefreshLayout.setEnableLoadMore(false);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text to clear.
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the search action.
                    return true;
                }
                return false;
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared; keyword and the listed results stay until the next
                // search.
                etSearch.setText("");
            }
        });
    }

    private void search() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden before the empty check, so it closes even when the toast is
            // shown.
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
        if (TextUtils.isEmpty(etSearch.getText())) {
            Toast.makeText(mContext, "请输入关键字", Toast.LENGTH_SHORT).show();
            return;
        }
        // The keyword changes only here, so a later pull to refresh repeats this search even if
        // the box has since been edited.
        keyword = etSearch.getText().toString();
        // autoRefresh fires the refresh listener above, which resets page to 1 and calls
        // getArticles.
        mRefreshLayout.autoRefresh();
    }

    private void getArticles() {
        Map<String, Object> params = new HashMap<>();
        params.put("page_index", page);
        params.put("page_size", size);
        // Before any search the keyword is empty, so a pull to refresh sends no keyword at all.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        Observable<ResponseData<ArrayList<Article>>> observable;
        if (health) {
            observable = requestManager.mJavaRetrofitService.getHealthArticles(RequestManager.getJsonRequestBody(params));
        } else {
            // The shared-article list is requested by a full URL built from the base URL.
            observable = requestManager.mJavaRetrofitService.getArticleList(requestManager.getBaseUrl() + "order_s2/housekeeper/articleList", RequestManager.getJsonRequestBody(params));
        }
        requestManager.request(observable, new BaseObserverImpl<ArrayList<Article>>(mRefreshLayout) {
            @Override
            public void onSuccess(ArrayList<Article> data) {
                super.onSuccess(data);
                // Moves forward only on success, which keeps load more pointing at the next
                // unloaded page.
                loadedPage = page;
                // A full page hints that there is more: 20 items turn load more on, 7 turn it off.
                mRefreshLayout.setEnableLoadMore(data.size() >= size);
                if (page == 1) {
                    // The empty message is decided only on page 1; an empty later page leaves it
                    // as it was.
                    llNoData.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                    adapter.refresh(data);
                } else {
                    adapter.loadMore(data);
                }
            }
        });
    }
}
