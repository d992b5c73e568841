/*
 * Drives a drop-down menu bar whose tabs are text titles taken from a list of strings. getView
 * inflates a tab title and remembers its TextView by position, getMenuView inflates the subclass's
 * layout for that tab and has the subclass fill it, and openMenu and closeMenu recolour the title
 * inside the tab that was touched. setTitlesValue writes a chosen value into both the list and any
 * remembered TextView, so the tab shows the choice whether or not it has been drawn yet.
 */
package com.callevan.medicalHousekeeper.adapter.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevan.medicalHousekeeper.R;

import java.util.ArrayList;

/**
 * Menu adapter with one text title per tab: the title layout must hold a tv_title TextView, and
 * each tab's menu layout is filled by setMenuContent. The open tab's title turns green.
 */
public abstract class BaseListMenuAdapter extends BaseMenuAdapter {
    private final Context mContext;
    /**
     * The caller's list itself, not a copy; setTitlesValue changes it in place and getCount
     * follows its size.
     */
    private final ArrayList<String> mTitles;
    /**
     * The newest title TextView made for each position; a later getView for the same position
     * replaces the entry.
     */
    private final SparseArray<TextView> mTitleViews = new SparseArray<>();

    public BaseListMenuAdapter(Context context, ArrayList<String> titles) {
        this.mContext = context;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        View titleView = LayoutInflater.from(mContext).inflate(getTitleLayoutId(), parent, false);
        TextView tvTitle = titleView.findViewById(R.id.tv_title);
        tvTitle.setText(mTitles.get(position));
        // Each newly made title starts gray, the closed colour.
        tvTitle.setTextColor(Color.parseColor("#FF333333"));
        mTitleViews.put(position, tvTitle);
        return titleView;
    }

    @Override
    public View getMenuView(int position, ViewGroup parent) {
        View menuView = LayoutInflater.from(mContext).inflate(getMenuLayoutId(position), parent, false);
        setMenuContent(menuView, position);
        return menuView;
    }

    @Override
    public void openMenu(View triggerView) {
        // The trigger view must contain tv_title, so it has to be a title made by getView.
        TextView tvTitle = triggerView.findViewById(R.id.tv_title);
        tvTitle.setTextColor(Color.parseColor("#FF30C159"));
    }

    @Override
    public void closeMenu(View triggerView, int nextClickPosition) {
        TextView tvTitle = triggerView.findViewById(R.id.tv_title);
        // nextClickPosition is not used; closing always turns the title gray.
        tvTitle.setTextColor(Color.parseColor("#FF333333"));
    }

    /**
     * Shows the chosen value in place of the tab's title, e.g. the picked category name.
     */
    public void setTitlesValue(int position, String value) {
        mTitles.set(position, value);
        // If the tab has not been drawn yet, only the list changes and getView shows the new value
        // later.
        TextView tvTitle = mTitleViews.get(position);
        if (tvTitle != null) {
            tvTitle.setText(value);
        }
    }

    public abstract int getTitleLayoutId();

    protected abstract int getMenuLayoutId(int position);

    protected abstract void setMenuContent(View menuView, int position);
}
