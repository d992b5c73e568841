/*
 * Supplies the drop-down filter menus for a goods list, where the tab at index 0 is either a
 * category picker or a service sort list and every other tab is a sort list. The constructor used
 * decides which tab-0 mode applies: passing a classify list selects the two-pane category screen,
 * and passing a service list leaves the classify list null. getMenuLayoutId and setMenuContent
 * both branch on the same null check, so the inflated layout always contains the views the content
 * step looks up. Opening and closing also swap the arrow icon inside the tab's trigger view.
 */
package com.callevan.medicalHousekeeper.adapter.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.GoodClassify;
import com.callevan.medicalHousekeeper.bean.SortBean;
import com.littlejerk.rvdivider.builder.XLinearBuilder;

import java.util.ArrayList;
import java.util.List;

public class ListMenuAdapter extends BaseListMenuAdapter {

    private String TAG = ListMenuAdapter.class.getSimpleName();
    private final Context mContext;
    private final ArrayList<SortBean> mSortList;
    private ArrayList<GoodClassify> goodClassifyList = null;
    private  List<SortBean> mServiceList = null;
    private int goodsType;

    public ListMenuAdapter(Context mContext, ArrayList<String > titleList, ArrayList<SortBean> mSortList, ArrayList<GoodClassify> classifyList,int goodsType) {
        super(mContext, titleList);
        this.mContext = mContext;
        this.mSortList = mSortList;
        this.goodClassifyList = classifyList;
        this.goodsType = goodsType;
    }

    public ListMenuAdapter(Context mContext, ArrayList<String > titleList, ArrayList<SortBean> mSortList, List<SortBean> mServiceList,int goodsType ) {
        super(mContext, titleList);
        this.mContext = mContext;
        this.mSortList = mSortList;
        this.mServiceList = mServiceList;
        this.goodsType = goodsType;
    }


    @Override
    public void openMenu(View triggerView) {
        // The parent runs first, then the icon swap. The trigger view must contain an iv_down
        // image, otherwise the lookup returns null and setting the icon fails.
        super.openMenu(triggerView);
        ImageView imgIndicator = triggerView.findViewById(R.id.iv_down);
        imgIndicator.setImageResource(R.mipmap.icon_fold_active);
    }

    @Override
    public void closeMenu(View triggerView,int nextClickPosition) {
        super.closeMenu(triggerView,nextClickPosition);
        ImageView imgIndicator = triggerView.findViewById(R.id.iv_down);
        imgIndicator.setImageResource(R.mipmap.icon_unfold);
    }

    @Override
    protected void setMenuContent(View menuView, int position) {
        // Nothing is built when no menu view exists for this tab.
        if (menuView == null) return;
        if (position == 0) {
            // 分类筛选
            if (goodClassifyList != null) {
                // Left pane lists the category names. Right pane is built from the same list, so
                // the left index and the right index refer to the same category.
                RecyclerView rvLeft = menuView.findViewById(R.id.rv_left);
                rvLeft.setLayoutManager(new LinearLayoutManager(mContext));

                MenuLeftRecyclerAdapter leftRecyclerAdapter = new MenuLeftRecyclerAdapter(mContext, goodClassifyList);
                rvLeft.setAdapter(leftRecyclerAdapter);
                leftRecyclerAdapter.refresh(goodClassifyList);


                RecyclerView rvRight = menuView.findViewById(R.id.rv_right);
                rvRight.setLayoutManager(new LinearLayoutManager(mContext));
                MenuRightRecyclerAdapter rightRecyclerAdapter = new MenuRightRecyclerAdapter(mContext, goodClassifyList,goodsType);
                rvRight.setAdapter(rightRecyclerAdapter);

                // White 20-unit gaps separate the right-hand groups.
                rvRight.addItemDecoration(new XLinearBuilder(mContext).setSpacing(20).setColor(ContextCompat.getColor(mContext,R.color.white)).build());

                rightRecyclerAdapter.refresh(goodClassifyList);

                // Cast is valid because a LinearLayoutManager was set just above. It is captured
                // once for use by both listeners.
                LinearLayoutManager rvRightLayoutManager = (LinearLayoutManager) rvRight.getLayoutManager();

                leftRecyclerAdapter.setOnItemClickListener(new BaseNormalListAdapter.OnItemClickListener<GoodClassify>() {
                    @Override
                    public void onClick(View v, GoodClassify goodClassify, int position) {
                        // Tapping the category that is already selected does nothing. Any other
                        // tap highlights it and scrolls the right pane so that group sits at the
                        // top.
                        if (leftRecyclerAdapter.mSelectPosition == position) {
                            return;
                        }

                        leftRecyclerAdapter.setSelectItem(position);
                        rvRightLayoutManager.scrollToPositionWithOffset(position, 0);
                    }

                });

                // Read after refresh, so it holds the size of the list at setup time, and the
                // scroll listener compares against this value.
                final int itemCount = rightRecyclerAdapter.getItemCount();

                rvRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The left highlight follows the first visible right-hand group, and -1
                        // means nothing is laid out yet.
                        final int position = rvRightLayoutManager.findFirstVisibleItemPosition();
                        if (position == -1){ return; }
                        int lastPosition = rvRightLayoutManager.findLastVisibleItemPosition();
                        int selectPosition = leftRecyclerAdapter.mSelectPosition;
                        // Once the last group is visible the list cannot scroll further, so a
                        // category tapped beyond the first visible one keeps its highlight.
                        // Example with 10 groups: items 6 to 9 are visible and 8 was tapped, so
                        // first is 6, last is 9, and 8 stays selected because 8 > 6.
                        if (itemCount - 1 == lastPosition) {
                            rvLeft.smoothScrollToPosition(lastPosition);
                            if (selectPosition > position) {
                                leftRecyclerAdapter.setSelectItem(selectPosition);
                            } else {
                                leftRecyclerAdapter.setSelectItem(position);
                            }
                        } else {
                            rvLeft.smoothScrollToPosition(position);
                            leftRecyclerAdapter.setSelectItem(position);
                        }
                    }

                });


            } else {
                // Service-list mode: one sorted list with thin gray dividers, built from the
                // service list given to the second constructor.
                RecyclerView recyclerView = menuView.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.addItemDecoration(new XLinearBuilder(mContext).setSpacing(0.5f).setColor(ContextCompat.getColor(mContext,R.color.gray_EF)).build());
                MenuServiceSortAdapter menuServiceSortAdapter = new MenuServiceSortAdapter(mContext, mServiceList,goodsType);
                recyclerView.setAdapter(menuServiceSortAdapter);
                menuServiceSortAdapter.refresh((ArrayList<SortBean>) mServiceList);
            }
        } else {
            // Every tab after the first shows the general sort list, tagged with the same
            // goodsType.
            RecyclerView recyclerView = menuView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.addItemDecoration(new XLinearBuilder(mContext).setSpacing(0.5f).setColor(ContextCompat.getColor(mContext,R.color.gray_EF)).build());
            MenuSortAdapter sortAdapter = new MenuSortAdapter(mContext, mSortList,goodsType);
            recyclerView.setAdapter(sortAdapter);
            sortAdapter.refresh(mSortList);
        }
    }

    @Override
    protected int getMenuLayoutId(int position) {
        // Mirrors the branches in setMenuContent, so tab 0 gets the two-pane layout only when a
        // classify list was supplied.
        if (position == 0) {
            if (goodClassifyList != null) {
                return R.layout.layout_categorize_screen;
            } else {
                return R.layout.layout_menu_recommend_sort;
            }
        } else {
            return R.layout.layout_menu_recommend_sort;
        }
    }

    @Override
    public int getTitleLayoutId() {
        return R.layout.ui_list_data_screen_tab;
    }

}
