/*
 * Shows a paged goods list with pull-to-refresh, load-more and a filter menu above it. Every load
 * goes through getGoodsList, which builds the request from the shared page, keyword, classify and
 * sort fields; its response either replaces the list (page 1) or appends to it. Filter changes
 * arrive as SearchGoodsEvent on the main thread. Keyword changes, edit-mode changes and outside
 * edits trigger an auto-refresh.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.GoodsAdapter;
import com.callevan.medicalHousekeeper.adapter.menu.ListMenuAdapter;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.bean.GoodClassify;
import com.callevan.medicalHousekeeper.bean.Goods;
import com.callevan.medicalHousekeeper.bean.IndexData;
import com.callevan.medicalHousekeeper.bean.SortBean;
import com.callevan.medicalHousekeeper.constants.GoodsEditType;
import com.callevan.medicalHousekeeper.eventbus.SearchGoodsEvent;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.medicalHousekeeper.view.ListMenuView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.function.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsFragment extends BaseFragmentImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.list_data_screen_view)
    ListMenuView mMenuView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The page number is 1-based. Refresh resets it to 1 and load-more sets it to the page after
     * the last loaded one before the request.
     */
    private int page = 1;
    /**
     * The last page that loaded successfully, or 0 when none has loaded yet.
     */
    private int loadedPage = 0;
    /**
     * Requested page size; a response with at least this many items also keeps load-more enabled.
     */
    private int size = 20;
    private String keyword;
    private int goodsType;
    private GoodsAdapter adapter;
    private GoodsEditType goodsEditType;
    private IndexData.Data.Type type;
    /**
     * Second-level classify filter; -1 means no filter, and getGoodsList then leaves
     * second_classify out of the request.
     */
    private int mSecondClassifyId=-1;
    /**
     * Sort option id from the menu; -1 means no sort, so sort is omitted from the request.
     */
    private int mSort=-1;
    private ListMenuAdapter menuAdapter;


    /**
     * The values are passed through a Bundle so they are read back in onViewCreated and the system
     * can restore them when it recreates the fragment; keyword is not put here.
     */
    public static GoodsFragment getInstance(IndexData.Data.Type type, int goodsType, GoodsEditType goodsEditType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putInt("goodsType", goodsType);
        bundle.putSerializable("goodsEditType", goodsEditType);
        GoodsFragment goodsFragment = new GoodsFragment();
        goodsFragment.setArguments(bundle);
        return goodsFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = (IndexData.Data.Type) arguments.getSerializable("type");
            goodsType = arguments.getInt("goodsType", 1);
            goodsEditType = (GoodsEditType) arguments.getSerializable("goodsEditType");
            keyword = arguments.getString("keyword");
            // The adapter is built only when arguments exist, using the edit mode known at this
            // moment.
            adapter = new GoodsAdapter(mContext, goodsType, goodsEditType);
            recyclerView.setAdapter(adapter);
        }
        // If the host context implements the listener, it hands back a new edit mode; the callback
        // stores it and auto-refreshes so the list reloads.
        if (mContext instanceof GoodsAdapter.OnCheckedChangeListener) {
            ((GoodsAdapter.OnCheckedChangeListener) mContext).onGoodsEditTypeChange(new Consumer<GoodsEditType>() {
                @Override
                public void accept(GoodsEditType goodsEditType1) {
                    switch (goodsEditType) {
                        case NORMAL:
                            mRefreshLayout.autoRefresh();
                            break;
                        case ADD:
                            mRefreshLayout.autoRefresh();
                            break;
                    }
                    goodsEditType = goodsEditType1;
                    mRefreshLayout.autoRefresh();
                }
            });
        }

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getGoodsList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 loaded, loadedPage is 2, so this requests 3; if
                // that request fails, loadedPage stays 2 and the next load-more asks for 3 again.
                page = loadedPage + 1;
                getGoodsList();
            }
        });
        // Triggers the refresh listener above, which issues the first request for page 1.
        mRefreshLayout.autoRefresh();

        // Headings for the two menu columns; onEvent can later replace their text with the chosen
        // classify or sort name.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("分类");
        titles.add("时间排序");

        ArrayList<SortBean> sorts = new ArrayList<>();
        sorts.add(new SortBean(1,"时间排序"));
        sorts.add(new SortBean(2,"高价优先"));
        sorts.add(new SortBean(3,"低价优先"));

        // Type 1 fetches its classify list from the server and builds the menu in mode 1 only when
        // that arrives. Type 2 uses two fixed service categories in mode 2. Any other type gets no
        // menu adapter.
        if(goodsType==1) {
            requestManager.request(requestManager.mJavaRetrofitService.getGoodsClassify(), new BaseObserverImpl<ArrayList<GoodClassify>>() {
                @Override
                public void onSuccess(ArrayList<GoodClassify> mListDatas) {
                    super.onSuccess(mListDatas);
                    menuAdapter = new ListMenuAdapter(mContext, titles, sorts, mListDatas,goodsType);
                    mMenuView.setAdapter(menuAdapter);
                    mMenuView.setMode(1);


                }
            });
        }else if(goodsType==2){
            ArrayList<SortBean> classifys = new ArrayList<>();
            classifys.add(new SortBean(1,"到店服务"));
            classifys.add(new SortBean(2,"上门服务"));

            menuAdapter = new ListMenuAdapter(mContext, titles, sorts, classifys,goodsType);
            mMenuView.setAdapter(menuAdapter);
            mMenuView.setMode(2);



        }
    }

    /**
     * Refreshes once if any currently shown item's id is in the edited set; break stops after the
     * first match, so a batch of edits causes a single reload.
     */
    public void afterEdit(HashSet<Integer> afterEditIds) {
        for (Goods goods : adapter.getDatas()) {
            if (afterEditIds.contains(goods.getGoods_id())) {
                mRefreshLayout.autoRefresh();
                break;
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    /**
     * A new keyword restarts the list from page 1 via the refresh listener.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        mRefreshLayout.autoRefresh();
    }

    /**
     * Example: with page 2, an empty keyword, classify 7 and sort -1, the request carries
     * page_index 2, page_size 20, type and second_classify 7 only; TextUtils.isEmpty drops both
     * null and empty keywords.
     */
    private void getGoodsList() {
        //请求前关闭菜单
        mMenuView.closeMenu();

        Map<String, Object> map = new HashMap<>();
        map.put("page_index", page);
        map.put("page_size", size);
        map.put("type", goodsType);
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if(mSecondClassifyId!=-1){
            map.put("second_classify",mSecondClassifyId);
        }
        if(mSort!=-1){
            map.put("sort",mSort);
        }

        requestManager.request(requestManager.mJavaRetrofitService.getGoodsList(RequestManager.getJsonRequestBody(map)),
                new BaseObserverImpl<ArrayList<Goods>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(ArrayList<Goods> data) {
                        super.onSuccess(data);
                        // Records the page just loaded so the next load-more continues after it.
                        loadedPage = page;
                        if (page == 1) {
                            // Page 1 replaces the list and shows the no-data view only when the
                            // result is empty; later pages append.
                            llNoData.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                            adapter.refresh(data);
                        } else {
                            adapter.loadMore(data);
                        }
                        // A short page means no more data: with size 20, 20 items keep load-more
                        // on and 13 turn it off.
                        mRefreshLayout.setEnableLoadMore(data.size() >= size);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchGoodsEvent event) {
        // Events for other goods types are ignored, so fragments for different types can listen
        // side by side.
        if(event.getGoodsType()==goodsType) {
            // A classify id or sort of -1 leaves that filter unchanged, so filters accumulate
            // across events. A position of -1 skips updating the menu heading.
            if(event.getClassifyId()!= -1){
                mSecondClassifyId=event.getClassifyId();
                if(event.getPosition()!= -1){
                    menuAdapter.setTitlesValue(event.getPosition(),event.getClassifyName());
                }
            }

            if(event.getSort()!= -1){
                mSort=event.getSort();
                if(event.getPosition()!=-1) {
                    menuAdapter.setTitlesValue(event.getPosition(), event.getSortName());
                }
            }
            // A changed filter starts again from the first page.
            page = 1;
            getGoodsList();
        }
    }
}
