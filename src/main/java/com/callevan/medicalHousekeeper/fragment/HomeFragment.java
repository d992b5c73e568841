/*
 * Builds the home screen for the logged-in user: a header with greeting, avatar, rating and
 * organization, an evaluation banner, a health-data banner and a short article list. initView
 * reads the login user from userInfoManager, fills the header and wires the click targets and
 * article list. It must run first, because the requests read the loginUserId it stores.
 * getEvaluation, getHomeHealthData and getHealthArticles each post a page-1 JSON request through
 * requestManager and, on success, fill or hide their own section. The same three requests run once
 * when the view is created and again on every pull-to-refresh.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.common.bean.UserInfo;
import com.callevan.common.view.FloatRatingBar;
import com.callevan.gbp.StatusBarUtils;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.CustomerDetailActivity;
import com.callevan.medicalHousekeeper.activity.EvaluationActivity;
import com.callevan.medicalHousekeeper.activity.PersonInfoActivity;
import com.callevan.medicalHousekeeper.activity.TweetActivity;
import com.callevan.medicalHousekeeper.adapter.HealthArticleAdapter;
import com.callevan.medicalHousekeeper.adapter.HomeHealthBannerAdapter;
import com.callevan.medicalHousekeeper.adapter.HomePageEvaluationBannerAdapter;
import com.callevan.medicalHousekeeper.base.RefreshFragment;
import com.callevan.medicalHousekeeper.bean.Article;
import com.callevan.medicalHousekeeper.bean.Evaluation;
import com.callevan.medicalHousekeeper.bean.HomeHealthData;
import com.callevan.medicalHousekeeper.eventbus.JumpNavigationEvent;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.littlejerk.rvdivider.builder.XLinearBuilder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends RefreshFragment {

    @BindView(R.id.iv_header)
    ScaleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_house_keeper)
    ScaleImageView ivHouseKeeper;
    @BindView(R.id.rating_bar)
    FloatRatingBar ratingBar;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_evaluation)
    LinearLayout llEvaluation;
    @BindView(R.id.banner_health)
    Banner bannerHealth;
    @BindView(R.id.rv_article)
    RecyclerView rvArticle;
    @BindView(R.id.tv_health_data_title)
    TextView tvHealthDataTitle;
    @BindView(R.id.tv_check_all)
    TextView tvCheckAll;

    /**
     * Copied from userInfoManager in initView and sent as the "id" parameter of the evaluation and
     * health-data requests.
     */
    private int loginUserId;
    /**
     * Replaced with a new adapter on each successful health-data response.
     */
    HomeHealthBannerAdapter homeHealthBannerAdapter;
    /**
     * Cleared and refilled on each article response, though the adapter itself is handed the
     * response list directly.
     */
    private List<Article> healthArticleList = new ArrayList<>();
    private HealthArticleAdapter healthArticleAdapter;

    @BindView(R.id.cl_info)
    ConstraintLayout clInfo;
    @BindView(R.id.tv_organization)
    TextView tvOrganization;
    @BindView(R.id.tv_person_info)
    ImageView tvPersonInfo;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_health_no_data)
    LinearLayout llHealthNoData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Pull-to-refresh reruns all three section requests, and only the article request's observer
     * is given the refresh layout.
     */
    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getEvaluation();
                getHomeHealthData();
                getHealthArticles();
            }
        };
    }

    /**
     * Returns null, so no load-more listener is supplied; every request asks for page 1 only.
     */
    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        getEvaluation();
        getHomeHealthData();
        getHealthArticles();
    }

    /**
     * Reads the login user and dereferences it without a null check, so a login user must be
     * stored before this view is created.
     */
    private void initView() {
        StatusBarUtils.setStatusBarTranslucent(getActivity(), false);
        loginUserId = userInfoManager.getLoginUserId();
        UserInfo loginUserInfo = userInfoManager.getLoginUserInfo();
        GlideHelper.setCircleImage(mContext, loginUserInfo.getUserimg(), ivHeader
                , 1, -1);
        // Header text is the hour's greeting prefix, then the user name, then a fixed suffix.
        tvName.setText(getTimeDescription() + loginUserInfo.getUsername() + "医养管家");
        // The score is turned into a string and parsed as a float; for example, a score of 4.5
        // becomes "4.5" and then 4.5f.
        ratingBar.setRate(Float.valueOf("" + loginUserInfo.getScore()));
        String organName = loginUserInfo.getOrgan_name();
        // Only a non-empty organization name makes the label visible; otherwise the layout's own
        // visibility stands.
        if (!TextUtils.isEmpty(organName)) {
            tvOrganization.setVisibility(View.VISIBLE);
            tvOrganization.setText(organName);
        }
        tvCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a navigation event with index 1 on the default EventBus, and whichever
                // subscriber receives it decides where to go.
                EventBus.getDefault().post(new JumpNavigationEvent(1));
            }
        });
        //跳转管家信息
        clInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonInfoActivity.show(getActivity());
            }
        });
        //跳转客户评价
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluationActivity.show(getActivity());
            }
        });
        rvArticle.setLayoutManager(new LinearLayoutManager(mContext));
        // Puts a white gap of 20 between article rows.
        rvArticle.addItemDecoration(new XLinearBuilder(mContext)
                .setSpacing(20)
                .setColor(ContextCompat.getColor(mContext, R.color.white))
                .build());
        // Tapping an article opens TweetActivity with that Article.
        healthArticleAdapter = new HealthArticleAdapter(mContext, new BaseNormalListAdapter.OnItemClickListener<Article>() {
            @Override
            public void onClick(View view, Article data, int position) {
                TweetActivity.show(mContext, data);
            }
        });
        rvArticle.setAdapter(healthArticleAdapter);
    }

    /**
     * Picks the greeting prefix from the current hour of day: 6 to 11 gives morning, 12 to 18
     * gives afternoon, and 19 to 23 or 0 to 5 gives evening. For example, 18:59 is hour 18 and
     * gets the afternoon prefix, and 05:30 is hour 5 and gets the evening one. The three ranges
     * cover every hour from 0 to 23, so the trailing empty string is not returned for any hour
     * Calendar reports.
     */
    private String getTimeDescription() {
        Calendar c = Calendar.getInstance();
        //Date类转化成Calendar很方便;
        c.setTime(new Date());
        int h = c.get(Calendar.HOUR_OF_DAY);
        if (h >= 6 && h < 12) {
            return "早上好,";
        } else if (h >= 12 && h < 19) {
            return "下午好,";
        } else if (h >= 19 || h < 6) {
            return "晚上好,";
        }
        return "";
    }

    /**
     * Asks for four evaluations of this user and shows at most three of them in the banner; a null
     * or empty result hides the banner. For example, four results are cut to the first three,
     * while two are shown as they are.
     */
    private void getEvaluation() {
        Map<String, Integer> paramMap = new HashMap<>();
        paramMap.put("id", loginUserId);
        paramMap.put("page_index", 1);
        paramMap.put("page_size", 4);
        requestManager.request(requestManager.mJavaRetrofitService.getEvaluation(RequestManager.getJsonRequestBody(paramMap)), new BaseObserverImpl<ArrayList<Evaluation>>() {
            @Override
            public void onSuccess(ArrayList<Evaluation> data) {
                super.onSuccess(data);
                if (data != null && data.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    HomePageEvaluationBannerAdapter homePageEvaluationBannerAdapter;
                    if (data.size() > 3) {
                        // subList is a view over data, so the adapter sees the first three entries
                        // of the response list.
                        homePageEvaluationBannerAdapter = new HomePageEvaluationBannerAdapter(mContext, data.subList(0, 3));
                    } else {
                        homePageEvaluationBannerAdapter = new HomePageEvaluationBannerAdapter(mContext, data);
                    }
                    // The click listener is empty, so tapping an evaluation page has no effect.
                    banner.setAdapter(homePageEvaluationBannerAdapter)
                            .addBannerLifecycleObserver(mContext)
                            .setIndicator(new CircleIndicator(mContext))
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(Object data, int position) {
                                }
                            });
                    // Auto-looping is switched off after the adapter is set, so the banner does
                    // not page by itself.
                    banner.isAutoLoop(false);
                } else {
                    banner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests up to 10 entries and shows at most 5. On an empty result the no-data view is shown
     * and the banner is hidden.
     */
    private void getHomeHealthData() {
        Map<String, Integer> paramMap = new HashMap<>();
        paramMap.put("id", loginUserId);
        paramMap.put("page_index", 1);
        paramMap.put("page_size", 10);
        requestManager.request(requestManager.mJavaRetrofitService.getHomeHealthData(RequestManager.getJsonRequestBody(paramMap)), new BaseObserverImpl<ArrayList<HomeHealthData>>() {
            @Override
            public void onSuccess(ArrayList<HomeHealthData> data) {
                super.onSuccess(data);
                if (data != null && data.size() > 0) {
                    bannerHealth.setVisibility(View.VISIBLE);
                    llHealthNoData.setVisibility(View.GONE);
                    // For example, eight entries are cut to the first five, and five or fewer are
                    // used whole.
                    if (data.size() > 5) {
                        homeHealthBannerAdapter = new HomeHealthBannerAdapter(mContext, data.subList(0, 5));
                    } else {
                        homeHealthBannerAdapter = new HomeHealthBannerAdapter(mContext, data);
                    }
                    // Unlike the evaluation banner, setAdapter here gets a second argument of
                    // false.
                    bannerHealth.setAdapter(homeHealthBannerAdapter, false)
                            .addBannerLifecycleObserver(mContext)
                            .setIndicator(new CircleIndicator(mContext))
                            .setOnBannerListener(new OnBannerListener<HomeHealthData>() {
                                @Override
                                public void OnBannerClick(HomeHealthData data, int position) {
                                    // Tapping a page opens the customer detail for that entry's
                                    // user id.
                                    CustomerDetailActivity.show(mContext, data.getUser_id());
                                }
                            });
                    // An offscreen limit of 5 matches the five-page maximum, so ViewPager2 keeps
                    // the neighbouring pages alive instead of recreating them while swiping.
                    bannerHealth.getViewPager2().setOffscreenPageLimit(5);
                    bannerHealth.isAutoLoop(false);
                } else {
                    bannerHealth.setVisibility(View.GONE);
                    llHealthNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Requests four articles, with no user id, and shows them in the list; a null or empty result
     * shows the no-data view and hides the check-all link.
     */
    private void getHealthArticles() {
        Map<String, Integer> paramMap = new HashMap<>();
        paramMap.put("page_index", 1);
        paramMap.put("page_size", 4);
        // Unlike the other two requests, this observer is built with mRefreshLayout, and its
        // onSuccess does not call super.
        requestManager.request(requestManager.mJavaRetrofitService.getHealthArticles(RequestManager.getJsonRequestBody(paramMap)), new BaseObserverImpl<ArrayList<Article>>(mRefreshLayout) {
            @Override
            public void onSuccess(ArrayList<Article> data) {
                healthArticleList.clear();
                // size is 0 for a null response, so null and empty results both fall to the else
                // branch.
                int size = data == null ? 0 : data.size();
                if (data != null && size > 0) {
                    llNoData.setVisibility(View.GONE);
                    // The check-all link is shown only when more than four articles arrive, and a
                    // result of one to four leaves its visibility as it was.
                    if (size > 4) {
                        tvCheckAll.setVisibility(View.VISIBLE);
                    }
                    healthArticleList.addAll(data);
                    // The adapter gets the response list itself, not healthArticleList.
                    healthArticleAdapter.refresh(data);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                    tvCheckAll.setVisibility(View.GONE);
                }
            }
        });
    }
}
