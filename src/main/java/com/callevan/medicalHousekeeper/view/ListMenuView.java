package com.callevan.medicalHousekeeper.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.callevan.medicalHousekeeper.adapter.menu.BaseMenuAdapter;
import com.callevan.medicalHousekeeper.adapter.menu.MenuObserver;

/**
 * Filter bar: a row of tab titles from the adapter; a tap on a tab drops its menu view down under
 * the bar over a dimmed shadow, a second tap on it, a tap on the shadow or closeMenu() folds it
 * up again.
 */
public class ListMenuView extends LinearLayout {
    /**
     * Menus get a fixed height of part of the screen (for lists that scroll inside, like the
     * two-pane category menu).
     */
    public static final int MODE_FIXED_HEIGHT = 1;
    /**
     * Menus are as tall as their content.
     */
    public static final int MODE_WRAP_CONTENT = 2;

    private final LinearLayout mMenuTabView;
    private final FrameLayout mMenuMiddleView;
    private final View mShadowView;
    private final FrameLayout mMenuContainerView;
    private BaseMenuAdapter mAdapter;
    private int mCurrentPosition = -1;
    private int mMode = MODE_WRAP_CONTENT;

    public ListMenuView(Context context) {
        this(context, null);
    }

    public ListMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        mMenuTabView = new LinearLayout(context);
        mMenuTabView.setOrientation(HORIZONTAL);
        addView(mMenuTabView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Takes the rest of the view's height when the view is laid out over the list below it.
        mMenuMiddleView = new FrameLayout(context);
        LayoutParams middleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        middleParams.weight = 1;
        addView(mMenuMiddleView, middleParams);
        mMenuMiddleView.setVisibility(GONE);

        mShadowView = new View(context);
        mShadowView.setBackgroundColor(Color.parseColor("#88888888"));
        mShadowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        mMenuMiddleView.addView(mShadowView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mMenuContainerView = new FrameLayout(context);
        mMenuContainerView.setBackgroundColor(Color.WHITE);
        mMenuMiddleView.addView(mMenuContainerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMode(int mode) {
        this.mMode = mode;
        ViewGroup.LayoutParams params = mMenuContainerView.getLayoutParams();
        params.height = mode == MODE_FIXED_HEIGHT ? ScreenUtils.getScreenHeight() * 3 / 5 : ViewGroup.LayoutParams.WRAP_CONTENT;
        mMenuContainerView.setLayoutParams(params);
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Builds every tab title and menu view at once; each menu view is filled a single time here.
     */
    public void setAdapter(BaseMenuAdapter adapter) {
        if (mAdapter != null) {
            closeMenu();
            mAdapter.unregisterDataSetObserver(null);
        }
        mMenuTabView.removeAllViews();
        mMenuContainerView.removeAllViews();
        mAdapter = adapter;
        // BaseMenuAdapter.closeMenu() reaches this view through the observer.
        mAdapter.registerDataSetObserver(new MenuObserver() {
            @Override
            public void closeMenu() {
                ListMenuView.this.closeMenu();
            }
        });
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tabView = adapter.getView(i, mMenuTabView);
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            tabParams.weight = 1;
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            mMenuTabView.addView(tabView, tabParams);

            View menuView = adapter.getMenuView(i, mMenuContainerView);
            menuView.setVisibility(GONE);
            mMenuContainerView.addView(menuView);
        }
    }

    private void onTabClick(int position) {
        if (mCurrentPosition == -1) {
            openMenu(position);
        } else if (mCurrentPosition == position) {
            closeMenu();
        } else {
            // Switches straight to the other tab's menu without folding the drop-down.
            mAdapter.closeMenu(mMenuTabView.getChildAt(mCurrentPosition), position);
            mMenuContainerView.getChildAt(mCurrentPosition).setVisibility(GONE);
            openMenu(position);
        }
    }

    private void openMenu(int position) {
        mCurrentPosition = position;
        mMenuContainerView.getChildAt(position).setVisibility(VISIBLE);
        mMenuMiddleView.setVisibility(VISIBLE);
        mAdapter.openMenu(mMenuTabView.getChildAt(position));
    }

    /**
     * Does nothing while no menu is open (or before an adapter is set).
     */
    public void closeMenu() {
        if (mCurrentPosition == -1) {
            return;
        }
        mAdapter.closeMenu(mMenuTabView.getChildAt(mCurrentPosition), -1);
        mMenuContainerView.getChildAt(mCurrentPosition).setVisibility(GONE);
        mMenuMiddleView.setVisibility(GONE);
        mCurrentPosition = -1;
    }
}
