/*
 * Shows one tab of the user's contacts (customers, subordinates or shops, chosen by the index
 * given to getInstance) as a two-figure statistics header over a paged, searchable and sortable
 * list. The date option, the custom start and end dates, the spinner sort and the search text are
 * kept in fields. getStatistics and getUserInfoList read those fields each time they build a
 * request, so each filter change resets page to 1 and calls one or both loaders. Every list
 * response goes through setUserInfoList, which replaces the adapter data for page 1 and appends
 * later pages. It also records loadedPage, so load-more asks for the page after it.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.callevan.common.bean.UserInfo;
import com.callevan.medicalHousekeeper.PopupWindowHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.ContactUserAdapter;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.bean.ContactStatisticsBean;
import com.callevan.medicalHousekeeper.bean.Customer;
import com.callevan.medicalHousekeeper.bean.EmptyObject;
import com.callevan.medicalHousekeeper.bean.Shop;
import com.callevan.medicalHousekeeper.bean.Subordinate;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

// 我的联系人（客户，下级，店铺）
public class ContactImplFragment extends BaseFragmentImpl implements View.OnClickListener {
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_today)
    RadioButton rbToday;
    @BindView(R.id.rb_yesterday)
    RadioButton rbYesterday;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    @BindView(R.id.rb_custom)
    RadioButton rbCustom;
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.tv_count2)
    TextView tvCount2;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_sample)
    LinearLayout llSample;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_statistics)
    LinearLayout llStatistics;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_hide_or_show)
    TextView tvHideOrShow;
    /**
     * Tab index read from the arguments: 0 customers, 1 subordinates, 2 shops. Any other value
     * leaves the labels, spinner items and list request unset, though getStatistics still sends
     * type position + 1.
     */
    private int position;

    /**
     * The int index is boxed into the Bundle and read back in onViewCreated with getInt, which
     * falls back to -1 when the key is absent.
     */
    public static ContactImplFragment getInstance(int index) {
        ContactImplFragment fragment = new ContactImplFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("position", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Index of the selected spinner item, sent as sort; what it orders by depends on the tab's
     * option list.
     */
    private int sort = 0;
    /**
     * page is the page being requested; loadedPage is the last page whose response was applied, 0
     * before any. size is both the page_size sent and the row count at which load-more stays
     * enabled.
     */
    private int page = 1;
    private int loadedPage = 0;
    private int size = 20;

    // 时间筛选，1今天，2昨天，3本月，4自定义起始时间
    private int date_type = 1;

    /**
     * Formats the custom range as yyyy-MM-dd strings, used both in requests and on the two date
     * labels.
     */
    private SimpleDateFormat sdfyyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    private Calendar calendar;
    /**
     * Date pickers are built on first tap and then reused.
     */
    private PopupWindowHelper.Parent startPopupWindow, endPopupWindow;
    private String start_date, end_date;
    private Drawable downDrawable, upDrawable;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position", -1);
        }
        // initView must run before the loaders: it creates the adapter that setUserInfoList fills
        // and sets start_date and end_date.
        initView();
        getStatistics();
        getUserInfoList();
    }

    private void initView() {
        // Any change of date range reloads both the statistics and the list. Page is reset
        // here, so the list reloads from page 1.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_today:
                        date_type = 1;
                        break;
                    case R.id.rb_yesterday:
                        date_type = 2;
                        break;
                    case R.id.rb_month:
                        date_type = 3;
                        break;
                    case R.id.rb_custom:
                        date_type = 4;
                }
                // The custom date row is shown only for the custom option.
                if (checkedId == R.id.rb_custom) {
                    llTime.setVisibility(View.VISIBLE);
                } else {
                    llTime.setVisibility(View.GONE);
                }
                page = 1;
                getStatistics();
                getUserInfoList();
            }
        });
        // 0客户，1下级，2店铺
        if (position == 0) {
            // Zero placeholders with the tab's two labels, shown until getStatistics answers.
            setDataStatistics(String.valueOf(0), "新增数", String.valueOf(0), "下单数");
        } else if (position == 1) {
            setDataStatistics(String.valueOf(0), "下级成交金额", String.valueOf(0), "关联用户数");
        } else if (position == 2) {
            setDataStatistics(String.valueOf(0), "新增入驻", String.valueOf(0), "订单总数");
        }

        // Arrow icons for the hide/show toggle. setCompoundDrawables uses each drawable's own
        // bounds, so the bounds are set here or the arrows would not appear.
        downDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_down_black);
        upDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_up_black);
        if (downDrawable != null) {
            downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        }
        if (upDrawable != null) {
            upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        }

        // Follow toggle for one row: flag 2 is sent when the row is already followed, 1 otherwise.
        // Only after a successful response is the row's health-follow flag inverted and that
        // single row rebound.
        adapter = new ContactUserAdapter(mContext, new ContactUserAdapter.OnFollowClickListener() {
            @Override
            public void onClick(int id, boolean isCare, int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", id);
                map.put("flag", isCare ? 2 : 1);
                requestManager.request(requestManager.mJavaRetrofitService.updateHealthFollow(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<EmptyObject>() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        UserInfo item = adapter.getData(position);
                        item.setHealthFollow(!isCare);
                        adapter.notifyItemRangeChanged(position, 1);
                    }
                });
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads only the list, from page 1; the header figures keep their last
        // values.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getUserInfoList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page after the last loaded one is requested, so the response is appended as
                // the next page.
                page = loadedPage + 1;
                getUserInfoList();
            }
        });

        //数据加载
        refreshLayout.autoRefresh();

        //自定义时间
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        // Both ends of the custom range start as today, so choosing the custom option without
        // picking dates filters on today alone.
        end_date = sdfyyyyMMdd.format(new Date());
        start_date = sdfyyyyMMdd.format(new Date());
        tvStartDate.setText(start_date);
        tvEndDate.setText(end_date);

        //隐藏统计显示统计
        tvHideOrShow.setOnClickListener(this);

        // On the search key, a blank query does not reload, but the keyboard is hidden either way
        // and the action is consumed. Other editor actions return false and get default handling.
        // Only the list reloads here, not the header.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        page = 1;
                        getUserInfoList();
                    }
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mContext.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        initSpinner();
    }

    @Override
    public void onClick(View v) {
        // A first tap on a date label builds its picker through the helper; later taps call show()
        // on the kept instance.
        switch (v.getId()) {
            case R.id.tv_start_date:
                if (startPopupWindow == null) {
                    initStartPopupWindow();
                } else {
                    startPopupWindow.show();
                }
                break;
            case R.id.tv_end_date:
                if (endPopupWindow == null) {
                    initEndPopupWindow();
                } else {
                    endPopupWindow.show();
                }
                break;
            case R.id.tv_hide_or_show:
                // Toggles the header figures and the date options. The date row comes back only
                // when the custom option is selected. The label and arrow flip with the state.
                if (llStatistics.getVisibility() == View.GONE) {
                    tvHideOrShow.setText("收起");
                    tvHideOrShow.setCompoundDrawables(null, null, downDrawable, null);
                    if (date_type == 4) {
                        llTime.setVisibility(View.VISIBLE);
                    }
                    llStatistics.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.VISIBLE);
                } else {
                    tvHideOrShow.setText("展开");
                    tvHideOrShow.setCompoundDrawables(null, null, upDrawable, null);
                    llTime.setVisibility(View.GONE);
                    llStatistics.setVisibility(View.GONE);
                    radioGroup.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initStartPopupWindow() {
        // The picker range runs from a fixed calendar date built here up to now. Calendar months
        // count from zero, and fields not set keep the current time of day.
        calendar = Calendar.getInstance();
        calendar.set(2020, 1, 1);
        startPopupWindow = PopupWindowHelper.getInstance(mContext)
                .showSelectTimePopupWindow(0, "自定义时间", calendar.getTimeInMillis(), System.currentTimeMillis(), true, new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                    @Override
                    public void onSelected(String text, long timeInMillis, int type, int posOne, int posTwo, int posThree, int posFour) {
                        // The chosen time is reduced to a yyyy-MM-dd string. The list then
                        // restarts at page 1, and both the header and the list reload.
                        start_date = sdfyyyyMMdd.format(new Date(timeInMillis));
                        tvStartDate.setText(start_date);
                        page = 1;
                        getStatistics();
                        getUserInfoList();
                    }
                });
    }

    private void initEndPopupWindow() {
        calendar = Calendar.getInstance();
        calendar.set(2020, 1, 1);
        endPopupWindow = PopupWindowHelper.getInstance(mContext)
                .showSelectTimePopupWindow(0, "自定义时间", calendar.getTimeInMillis(), System.currentTimeMillis(), true, new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                    @Override
                    public void onSelected(String text, long timeInMillis, int type, int posOne, int posTwo, int posThree, int posFour) {
                        // Mirrors the start picker for the end of the range.
                        end_date = sdfyyyyMMdd.format(new Date(timeInMillis));
                        tvEndDate.setText(end_date);
                        page = 1;
                        getStatistics();
                        getUserInfoList();
                    }
                });
    }

    /**
     * Renders each figure as two lines in its TextView: the value in bold 20sp over its label in
     * 13sp, each in its own grey.
     */
    private void setDataStatistics(String s1, String s2, String s3, String s4) {
        SpanUtils.with(tvCount1)
                .append(s1)
                .setFontSize(20, true)
                .setBold()
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_text))
                .appendLine()
                .append(s2)
                .setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray))
                .create();
        SpanUtils.with(tvCount2)
                .append(s3)
                .setFontSize(20, true)
                .setBold()
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_text))
                .appendLine()
                .append(s4)
                .setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray))
                .create();
    }

    /**
     * The option lists differ per tab; the selected index, not its text, becomes sort.
     */
    private void initSpinner() {
        ArrayList<String> data = new ArrayList<>();
        if (position == 0) {
            data.add("健康状态");
            data.add("关联时间");
            data.add("健康关注");
        } else if (position == 1) {
            data.add("关联时间");
            data.add("关联用户数");
            data.add("总成交金额");
        } else if (position == 2) {
            data.add("关联时间");
            data.add("营收额");
            data.add("订单量");
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.item_spinner_text, data);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Inside this listener, position is the spinner index and hides the tab field of
                // the same name.
                sort = position;
                page = 1;
                getUserInfoList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Loads the tab's two header figures with the same keyword and date filter as the list,
     * without paging.
     */
    private void getStatistics() {
        Map<String, Object> map = new HashMap<>();
        String s = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            map.put("keyword", s);
        }
//        1今天，2昨天，3本月，4自定义起始时间
        if (date_type != 0) {
            map.put("date_type", date_type);
            if (date_type == 4) {
                map.put("start_date", start_date);
                map.put("end_date", end_date);
            }
        }
        // The server type is the tab index plus one: customers 1, subordinates 2, shops 3.
        map.put("type", position + 1);
        requestManager.request(requestManager.mJavaRetrofitService.getContactStatistics(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ContactStatisticsBean>() {
            @Override
            public void onSuccess(ContactStatisticsBean item) {
                super.onSuccess(item);
                // Which two response fields fill the header depends on the tab.
                if (position == 0) {
                    setDataStatistics(String.valueOf(item.getNew_count()), "新增数", String.valueOf(item.getOrders_count()), "下单数");
                } else if (position == 1) {
                    setDataStatistics(String.valueOf(item.getTotal_pay()), "下级成交金额", String.valueOf(item.getAssociated_count()), "关联用户数");
                } else if (position == 2) {
                    setDataStatistics(String.valueOf(item.getNew_associated()), "新增入驻", String.valueOf(item.getTotal_orders()), "订单总数");
                }
            }
        });
    }

    private ContactUserAdapter adapter;

    /**
     * Builds the list query from the current state (page, size, keyword, sort and date filter) and
     * posts it to the tab's endpoint. Each observer gets the refresh layout, and all three
     * responses end in setUserInfoList.
     */
    private void getUserInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page_index", page);
        map.put("page_size", size);
        String s = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            map.put("keyword", s);
        }
        // 排序，下拉框选中项的下标
        map.put("sort", sort);
        // 时间筛选，1今天，2昨天，3本月，4自定义起始时间
        if (date_type != 0) {
            map.put("date_type", date_type);
            // Only the custom option sends explicit dates; options 1 to 3 send date_type alone.
            if (date_type == 4) {
                map.put("start_date", start_date);
                map.put("end_date", end_date);
            }
        }
//        0客户，1下级，2店铺
        if (position == 0) {
            requestManager.request(requestManager.mJavaRetrofitService.getCustomerList(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<Customer>>(refreshLayout) {
                @Override
                public void onSuccess(ArrayList<Customer> data) {
                    super.onSuccess(data);
                    setUserInfoList(data);
                }
            });
        } else if (position == 1) {
            requestManager.request(requestManager.mJavaRetrofitService.getSubordinateList(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<Subordinate>>(refreshLayout) {
                @Override
                public void onSuccess(ArrayList<Subordinate> data) {
                    super.onSuccess(data);
                    setUserInfoList(data);
                }
            });
        } else if (position == 2) {
            requestManager.request(requestManager.mJavaRetrofitService.getShopList(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<Shop>>(refreshLayout) {
                @Override
                public void onSuccess(ArrayList<Shop> data) {
                    super.onSuccess(data);
                    setUserInfoList(data);
                }
            });
        }
    }

    /**
     * Applies one page of results. Load-more stays enabled only while a full page arrives: with
     * size 20, a reply of 20 rows keeps it on and 7 rows turn it off. Page 1 replaces the adapter
     * data and shows the empty view when 0 rows come back. Later pages are appended and leave the
     * empty view unchanged.
     */
    private void setUserInfoList(ArrayList<? extends UserInfo> data) {
        // Recorded first, so that after page 2 is applied the next load-more requests page 3.
        loadedPage = page;
        refreshLayout.setEnableLoadMore(data.size() >= size);
        if (page == 1) {
            llNoData.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
            adapter.refresh(data);
        } else {
            adapter.loadMore(data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_impl;
    }

}
