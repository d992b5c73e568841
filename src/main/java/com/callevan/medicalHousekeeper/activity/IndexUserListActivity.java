/*
 * Shows a paged, searchable list of users for one IndexData.Data.Type passed in the intent. Pull
 * to refresh resets page to 1 and load-more increments it; both call getUserInfoList. That method
 * builds the request from page, size, the type, the search box and, for types 4 and 7, the sort
 * tag on tvFilter, and picks one of three list endpoints by type. Every response goes through
 * setUserInfoList, which replaces or appends adapter rows and decides whether more pages may load.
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

import com.callevan.common.bean.UserInfo;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.IndexUserAdapter;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.Customer;
import com.callevan.medicalHousekeeper.bean.IndexData;
import com.callevan.medicalHousekeeper.bean.Shop;
import com.callevan.medicalHousekeeper.bean.Subordinate;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class IndexUserListActivity extends BaseActivityImpl {

    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_filter)
    TextView tvFilter;

    private IndexUserAdapter adapter;
    /**
     * One-based page index, sent as page_index. Only onRefresh and the clear-search button reset
     * it to 1.
     */
    private int page = 1;
    /**
     * Last page whose response reached setUserInfoList; load-more requests the page after it.
     */
    private int loadedPage = 1;
    /**
     * Page size, sent as page_size; it is also the threshold for enabling load-more.
     */
    private int size = 20;
    /**
     * Set once in onCreate from the intent. The intent must carry the "type" extra, since onCreate
     * calls methods on it straight away.
     */
    private IndexData.Data.Type type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_user_list;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    public static void show(Context context, IndexData.Data.Type type) {
        Intent intent = new Intent(context, IndexUserListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = (IndexData.Data.Type) getIntent().getSerializableExtra("type");
        // Only types 4 and 7 get the sort control. The tag starts at 0, the first option, so the
        // first request already carries a sort value.
        if (type.getType() == 4
                || type.getType() == 7) {
            tvFilter.setTag(0);
            tvFilter.setVisibility(View.VISIBLE);
            tvFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(mContext)
                            .asBottomList("排序", new String[]{"时间", "健康异常"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            tvFilter.setText(text);
                                            tvFilter.setTag(position);
                                            refreshLayout.autoRefresh();
                                        }
                                    })
                            .show();
                }
            });
        }

        // The title is set here from the type's tag_name, since getTitleStr returns null.
        setTitleStr(type.getTag_name());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The clear button is shown only while the box has text.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    ivDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. An empty box just shows a prompt
                // and sends nothing, and returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(),0);
                    }

                    if (TextUtils.isEmpty(etSearch.getText())) {
                        Toast.makeText(mContext, "请输入关键字", Toast.LENGTH_SHORT).show();
                    } else {
                        refreshLayout.autoRefresh(); //手动触发刷新
                    }
                }
                return false;
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text resets to page 1 and reloads without the keyword. It calls
                // getUserInfoList directly instead of going through autoRefresh.
                etSearch.setText("");
                page = 1;
                getUserInfoList();
            }
        });

        adapter = new IndexUserAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getUserInfoList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = loadedPage + 1;
                getUserInfoList();
            }
        });
        // Initial load; it goes through onRefresh, so page is 1.
        refreshLayout.autoRefresh();
    }

    /**
     * The keyword is added only when the box is non-empty, so an empty search lists everything for
     * the type. Types 4 and 7 share the customer endpoint and also send the sort tag; 5 and 6 call
     * their own endpoints. All three pass refreshLayout to the observer and hand the list to
     * setUserInfoList.
     */
    private void getUserInfoList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", page);
        params.put("page_size", size);
        params.put("tag_type", type.getType());
        if (!TextUtils.isEmpty(etSearch.getText()))
            params.put("keyword", etSearch.getText().toString());

        switch (type.getType()) {
            case 4:
            case 7:
                params.put("sort", tvFilter.getTag());
                requestManager.request(requestManager.mJavaRetrofitService.
                                getCustomerList(RequestManager.getJsonRequestBody(params)),
                        new BaseObserverImpl<ArrayList<Customer>>(refreshLayout) {
                            @Override
                            public void onSuccess(ArrayList<Customer> bean) {
                                super.onSuccess(bean);
                                // Customer, Subordinate and Shop lists all reach setUserInfoList
                                // as lists of UserInfo subtypes.
                                setUserInfoList(bean);
                            }
                        });
                break;
            case 5: //下级列表
                requestManager.request(requestManager.mJavaRetrofitService.
                                getSubordinateList(RequestManager.getJsonRequestBody(params)),
                        new BaseObserverImpl<ArrayList<Subordinate>>(refreshLayout) {
                            @Override
                            public void onSuccess(ArrayList<Subordinate> bean) {
                                super.onSuccess(bean);
                                setUserInfoList(bean);
                            }
                        });
                break;
            case 6: //合作商列表
                requestManager.request(requestManager.mJavaRetrofitService.
                                getShopList(RequestManager.getJsonRequestBody(params)),
                        new BaseObserverImpl<ArrayList<Shop>>(refreshLayout) {
                            @Override
                            public void onSuccess(ArrayList<Shop> bean) {
                                super.onSuccess(bean);
                                setUserInfoList(bean);
                            }
                        });
                break;
        }
    }

    /**
     * Load-more stays enabled only while a page comes back full: with size 20, 20 rows enable it
     * and 13 disable it. Page 1 replaces the adapter's rows and shows the empty view when zero
     * rows arrive. Later pages append and leave the empty view as it was.
     */
    private void setUserInfoList(ArrayList<? extends UserInfo> children) {
        loadedPage = page;
        refreshLayout.setEnableLoadMore(children.size() >= size);
        if (page == 1) {
            if (children.size() == 0) {
                llNoData.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.GONE);
            }
            adapter.refresh(children);
        } else {
            adapter.loadMore(children);
        }
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }
}
