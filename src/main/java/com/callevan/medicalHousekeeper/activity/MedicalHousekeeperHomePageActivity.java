/*
 * Builds the profile page for one user, whose id comes from the launching intent. onCreate
 * requests that user's profile. Only when the profile arrives does it fill the header, then ask
 * for evaluations and collected items, each drawn into its own section. Evaluations go into a
 * non-looping banner and collects into a vertical list, each capped at three items. The collects
 * section swaps to a no-data block on error or on an empty result. If the id is not the logged-in
 * user's, the settings button is hidden and a chat button is shown instead; the chat button
 * fetches a contact before opening the message screen.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callevan.common.view.FloatRatingBar;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.HomePageEvaluationBannerAdapter;
import com.callevan.medicalHousekeeper.adapter.MedicalHousekeeperCollectsAdapter;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.Article;
import com.callevan.medicalHousekeeper.bean.Collects;
import com.callevan.medicalHousekeeper.bean.Evaluation;
import com.callevan.medicalHousekeeper.bean.Goods;
import com.callevan.medicalHousekeeper.bean.MineInfo;
import com.callevan.medicalHousekeeper.moudle.message.activity.ChatMessageActivity;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.ContactUser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.littlejerk.rvdivider.builder.XLinearBuilder;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MedicalHousekeeperHomePageActivity extends BaseActivityImpl {

    @BindView(R.id.iv_header)
    ScaleImageView ivHeader;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_check_qualifications)
    TextView tvCheckQualifications;

    @BindView(R.id.tv_serve_count)
    TextView tvServeCount;

    @BindView(R.id.ll_article)
    LinearLayout llArticles;

    @BindView(R.id.ll_articles_list)
    LinearLayout llArticlesList;

    @BindView(R.id.tv_check_all_articles)
    TextView tvCheckAllArticles;

    @BindView(R.id.ll_collect)
    LinearLayout llCollects;

    @BindView(R.id.recycler_view_collect)
    RecyclerView recyclerViewCollects;

    @BindView(R.id.tv_check_all_collect)
    TextView tvCheckAllCollects;

    @BindView(R.id.iv_setting)
    ImageView ivSetting;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tv_chat)
    TextView tvChat;

    @BindView(R.id.rating_bar)
    FloatRatingBar ratingBar;

    @BindView(R.id.tv_organization)
    TextView tvOrganization;

    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Id of the user whose page is shown. It is -1 when the intent carried no "userId" extra. It
     * is sent as "id" in every request and compared with the logged-in id to choose between
     * settings and chat.
     */
    private int userId;

    /**
     * Callers open this page through here. The extra key "userId" must match the key read back in
     * onCreate, or the page falls back to -1.
     */
    public static void show(Context mContext, int userId) {
        Intent intent = new Intent(mContext, MedicalHousekeeperHomePageActivity.class);
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
    }

    @Override
    public String getTitleStr() {
        // No title string is supplied; the visible heading is written into tvTitle once the
        // profile has loaded.
        return null;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medical_housekeeper_home_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.parseColor("#EEFBF1"));
        // With no extra the id is -1. Requests then go out with id -1, and the check further down
        // treats the page as someone else's unless the logged-in id is also -1.
        this.userId = getIntent().getIntExtra("userId", -1);
        // The collects list is vertical, with 14.0f spacing drawn in white between rows by the
        // XLinearBuilder decoration.
        recyclerViewCollects.setLayoutManager(new LinearLayoutManager(mContext));
        XLinearBuilder builder = new XLinearBuilder(mContext);
        recyclerViewCollects.addItemDecoration(builder.setSpacing(14.0f).setColor(ContextCompat.getColor(mContext, R.color.white)).build());
        // The body is just {"id": userId}, turned into a JSON request body.
        Map<String, Object> map = new HashMap<>();
        map.put("id", userId);
        // The evaluation and collect requests are started from this callback. If the profile
        // request fails, neither section is ever loaded.
        requestManager.request(requestManager.mJavaRetrofitService
                .getMineInfo(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<MineInfo>() {

            @Override
            public void onSuccess(MineInfo mineInfo) {
                super.onSuccess(mineInfo);

                GlideHelper.setCircleImage(mContext, mineInfo.getUser_image(), ivHeader, 2, Color.WHITE);
                tvName.setText(mineInfo.getName());
                // For a name "X" the heading reads "X的主页".
                tvTitle.setText(mineInfo.getName() + "的主页");
                // A service count of 12 gives "已服务12人".
                tvServeCount.setText("已服务" + mineInfo.getService_person_count() + "人");
                String organizationName = mineInfo.getOrgan_name();
                // The organization view is made visible only for a non-empty name; otherwise it
                // keeps whatever visibility the layout gives it.
                if (!TextUtils.isEmpty(organizationName)) {//请求得到相关组织
                    tvOrganization.setVisibility(View.VISIBLE);
                    tvOrganization.setText(organizationName);
                }

                double serviceScore = mineInfo.getService_score();
                // A score of zero or below hides the bar but keeps its space (INVISIBLE, not
                // GONE). A positive score is converted through a string, so 4.5 becomes "4.5" and
                // then 4.5f.
                if (serviceScore <= 0) {
                    ratingBar.setVisibility(View.INVISIBLE);
                } else {//显示评分
                    ratingBar.setRate(Float.valueOf(serviceScore + ""));
                }
                // The qualifications tap is wired only after the profile loads, so it captures
                // this mineInfo's credentials. Taps before then have no handler from this class.
                tvCheckQualifications.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CredentialActivity.show(mContext, mineInfo.getCredentials());

                    }
                });
                //获取评价
                getEvaluation();
                //获取收藏
                getCollect();
            }


        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the inherited show overload that takes a class, not the static
                // show(Context, int) of this activity.
                show(mContext, SettingActivity.class);
            }
        });
        // The setting button is kept only on the logged-in user's own page; on any other page chat
        // replaces it.
        if (userId != userInfoManager.getLoginUserId()) {//不是自己的主页
            // INVISIBLE keeps the button's space, so the header layout does not shift.
            ivSetting.setVisibility(View.INVISIBLE);
            tvChat.setVisibility(View.VISIBLE);
            tvChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat request sends the viewed user's id together with role_id 4.
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", userId);
                    map.put("role_id", 4);
                    // This call uses the message service rather than the Java service used by the
                    // other requests, and its observer is given the context.
                    requestManager.request(requestManager.mMessageRetrofitService
                            .getPrivateChatSetting(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ContactUser>(mContext) {

                        @Override
                        public void onSuccess(ContactUser bean) {
                            super.onSuccess(bean);

                            // The ContactUser returned by the server is passed straight to the
                            // chat screen.
                            ChatMessageActivity.show(mContext, bean);
                        }
                    });
                }
            });
        }

    }

    /**
     * Asks for the first page of 4 evaluations but shows at most three in the banner.
     */
    private void getEvaluation() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", userId);
        map.put("page_index", 1);
        map.put("page_size", 4);
        requestManager.request(requestManager.mJavaRetrofitService
                .getEvaluation(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<Evaluation>>() {

            @Override
            public void onSuccess(ArrayList<Evaluation> evaluations) {
                super.onSuccess(evaluations);

                // A null or empty result leaves the banner as the layout defines it, with no
                // adapter set.
                if (evaluations != null && evaluations.size() > 0) {
                    HomePageEvaluationBannerAdapter adapter;
                    // With 4 results, subList(0, 3) passes a view of items 0 to 2 backed by the
                    // original list.
                    if (evaluations.size() > 3) {//只取三个评价
                        adapter = new HomePageEvaluationBannerAdapter(mContext, evaluations.subList(0, 3));
                    } else {
                        adapter = new HomePageEvaluationBannerAdapter(mContext, evaluations);
                    }

                    // The banner is tied to this activity's lifecycle and shows a circle
                    // indicator. Its click listener has an empty body, so tapping a slide does
                    // nothing.
                    banner.setAdapter(adapter).addBannerLifecycleObserver(mContext)
                            .setIndicator(new CircleIndicator(mContext))
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(Object data, int position) {

                                }

                            });
                    // Auto-loop is turned off, so slides change only when the user swipes.
                    banner.isAutoLoop(false);
                }

            }
        });
    }

    private void getArticles() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", userId);
        map.put("page_index", 1);
        map.put("page_size", 4);
        requestManager.request(requestManager.mJavaRetrofitService
                .getArticles(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<Article>>() {

            @Override
            public void onSuccess(ArrayList<Article> articles) {
                super.onSuccess(articles);
                if (articles != null && articles.size() > 0) {
                    int size = articles.size();

                    llArticles.setVisibility(View.VISIBLE);
                    if (size > 3) {
                        articles.subList(0, 3);
                    }

                    for (int i = 0; i < size; i++) {
                        LinearLayout linearLayout = new LinearLayout(mContext);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        final Article article = articles.get(i);
                        final ImageView ivHeader = new ImageView(mContext);
                        int imageWidth = ScreenUtils.getScreenWidth() / 2;
                        int imageHeight = imageWidth / 3 * 2;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                        ivHeader.setLayoutParams(layoutParams);
                        GlideHelper.setRoundImage(mContext, article.getArticle_image(), ivHeader);
                        linearLayout.addView(ivHeader);
                        TextView tvTitle = new TextView(mContext);
                        tvTitle.setText(article.getArticle_title());
                        tvTitle.setTextAppearance(R.style.NormalTextView);
                        tvTitle.setMaxLines(2);
                        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                        tvTitle.setPadding(0, SizeUtils.sp2px(12.0f), 0, 0);
                        linearLayout.addView(tvTitle);
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                TweetActivity.show(mContext, article);
                            }
                        });

                        if (i != size - 1) {
                            linearLayout.setPadding(0, 0, SizeUtils.sp2px(12.0f), 0);
                        }
                        llArticlesList.addView(linearLayout);
                    }
                    tvCheckAllArticles.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArticleListActivity.show(mContext, userId);
                        }
                    });

                }

            }
        });
    }

    /**
     * Loads the first page of 4 collected items, shows at most three, and toggles between the list
     * and the no-data block.
     */
    private void getCollect() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        params.put("page_index", 1);
        params.put("page_size", 4);
        params.put("type", null);
        requestManager.request(requestManager.mJavaRetrofitService
                .getCollects(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<Collects>>() {

            // On a failed request the "see all" link is hidden and the no-data block is shown,
            // matching the empty-result branch below.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                tvCheckAllCollects.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ArrayList<Collects> collectList) {
                super.onSuccess(collectList);
                if (collectList != null && collectList.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    tvCheckAllCollects.setVisibility(View.VISIBLE);
                    MedicalHousekeeperCollectsAdapter adapter;
                    // More than three items are copied into a new ArrayList of the first three.
                    // Adapter positions 0 to 2 still match the same indexes in collectList, so the
                    // click lookup below finds the tapped item.
                    if (collectList.size() > 3) {
                        adapter = new MedicalHousekeeperCollectsAdapter(new ArrayList<>(collectList.subList(0, 3)));
                    } else {
                        adapter = new MedicalHousekeeperCollectsAdapter(collectList);
                    }
                    recyclerViewCollects.setAdapter(adapter);

                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Collects item = collectList.get(position);
                            // Item type 1 is a goods entry: type 1 opens the normal goods detail,
                            // and types 2 or 3 open the service goods detail. Item type 2 opens an
                            // article. Any other combination does nothing on tap.
                            int itemType = item.getItemType();
                            if (itemType == 1) {//商品
                                int type = item.getType();
                                if (type == 1) {
                                    NormalGoodsDetailActivity.show(mContext, new Goods(item.getGoods_id(), item.getShop_id()));
                                } else if (type == 2 || type == 3) {
                                    ServiceGoodsDetailActivity.show(mContext, item.getGoods_id(), item.getGoods_image());
                                }
                            } else if (itemType == 2) {
                                // The article screen takes an Article, so one is rebuilt from the
                                // collect's fields. Both id and article_id are set from the
                                // collect's article id.
                                Article article = new Article();
                                article.setId(item.getArticle_id());
                                article.setArticle_id(item.getArticle_id());
                                article.setArticle_image(item.getArticle_image());
                                article.setArticle_title(item.getArticle_title());
                                article.setAuthor_name(item.getAuthor_name());
                                article.setCreate_time(item.getCreate_time());
                                article.setRead_count(item.getRead_count());
                                article.setType(item.getType());
                                TweetActivity.show(mContext, article);
                            }
                        }
                    });
                    // Called after the adapter has been set and its listener attached.
                    adapter.notifyDataSetChanged();
                } else {
                    tvCheckAllCollects.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                // The "see all" listener is attached on every successful response, including the
                // empty one, where the link has just been hidden.
                tvCheckAllCollects.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CollectListActivity.show(mContext, userId);
                    }
                });

            }
        });
    }
}
