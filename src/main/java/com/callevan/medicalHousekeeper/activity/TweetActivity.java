/*
 * Shows one health article: the title, author and time from the passed list item appear at once,
 * then a request for the full article may replace them and load its HTML body into a WebView. A
 * second request asks whether the user has collected the article, and a text option in the title
 * bar toggles that state through a third request. The article field is set in onCreate before
 * either request starts, and the click handler and the status reply share the isCollect flag. The
 * WebView is destroyed with the screen.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.Article;
import com.callevan.medicalHousekeeper.bean.EmptyObject;
import com.callevan.medicalHousekeeper.bean.IsCollect;
import com.callevan.medicalHousekeeper.bean.TweetDetail;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;

import java.util.HashMap;

/**
 * 描述：健康资讯文章详情。The list row's title, author and time show at once; the article body
 * (HTML) comes from housekeeper/article/one and is shown in a WebView. The title bar option
 * collects or uncollects the article (collect type 3 = 资讯文章).
 */
public class TweetActivity extends BaseActivityImpl {

    @BindView(R.id.tv_article_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Read from the intent in onCreate; every later method assumes it is non-null.
     */
    private Article article;
    /**
     * Stays false until the status reply arrives, so a click before then sends flag 1.
     */
    private boolean isCollect;

    public static void show(Context context, Article article) {
        Intent intent = new Intent(context, TweetActivity.class);
        intent.putExtra("article", article);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tweet;
    }

    @Override
    public String getTitleStr() {
        return "资讯详情";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        article = (Article) getIntent().getSerializableExtra("article");
        if (article == null) {
            // The return matters: the code below dereferences article and would throw on a missing
            // extra.
            finish();
            return;
        }
        tvTitle.setText(article.getArticle_title());
        tvAuthor.setText(article.getAuthor_name());
        tvTime.setText(article.getCreate_time());
        // Set before any content loads, so scripts in the article body can run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Both requests start together and finish in any order; neither waits for the other.
        getTweetDetail();
        initCollect();
    }

    private void getTweetDetail() {
        HashMap<String, Object> params = new HashMap<>();
        // The request uses id, not article_id, of the passed item.
        params.put("id", article.getId());
        requestManager.request(requestManager.mJavaRetrofitService.getTweetDetail(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<TweetDetail>(mContext) {
            @Override
            public void onSuccess(TweetDetail tweetDetail) {
                super.onSuccess(tweetDetail);
                // Only non-empty server values replace the list values, so a blank field keeps
                // what the row showed.
                if (!TextUtils.isEmpty(tweetDetail.getArticle_title())) {
                    tvTitle.setText(tweetDetail.getArticle_title());
                }
                if (!TextUtils.isEmpty(tweetDetail.getAuthor_name())) {
                    tvAuthor.setText(tweetDetail.getAuthor_name());
                }
                if (!TextUtils.isEmpty(tweetDetail.getCreate_time())) {
                    tvTime.setText(tweetDetail.getCreate_time());
                }
                // A null body loads an empty page rather than the text "null".
                String content = tweetDetail.getContent() == null ? "" : tweetDetail.getContent();
                // Images in the HTML are scaled to the screen width.
                webView.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>img{max-width:100%;height:auto;}</style></head><body>" + content + "</body></html>", "text/html", "utf-8", null);
            }
        });
    }

    private void initCollect() {
        // The option label shows "收藏" until the status reply says otherwise.
        TextView tvCollect = new TextView(mContext);
        tvCollect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvCollect.setTextColor(Color.parseColor("#333333"));
        tvCollect.setText("收藏");
        setOptions(tvCollect);
        // One map serves the status query and every click; data_id and type stay fixed while each
        // click overwrites flag.
        HashMap<String, Object> collectParams = new HashMap<>();
        collectParams.put("data_id", article.getId());
        collectParams.put("type", 3);
        requestManager.request(requestManager.mJavaRetrofitService.isCollect(RequestManager.getJsonRequestBody(collectParams)), new BaseObserverImpl<IsCollect>() {
            @Override
            public void onSuccess(IsCollect result) {
                super.onSuccess(result);
                // The server's answer is the starting state for the toggle below.
                isCollect = result.isIs_collect();
                tvCollect.setText(isCollect ? "取消收藏" : "收藏");
            }
        });
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag 1 collects, 2 cancels; the state flips only after the server succeeds.
                collectParams.put("flag", isCollect ? 2 : 1);
                requestManager.request(requestManager.mJavaRetrofitService.saveCollectStatus(RequestManager.getJsonRequestBody(collectParams)), new BaseObserverImpl<EmptyObject>(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        // The toast is picked before the flip: a collected article shows "取消收藏",
                        // an uncollected one "收藏成功".
                        ToastUtils.showShort(isCollect ? "取消收藏" : "收藏成功");
                        isCollect = !isCollect;
                        tvCollect.setText(isCollect ? "取消收藏" : "收藏");
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
