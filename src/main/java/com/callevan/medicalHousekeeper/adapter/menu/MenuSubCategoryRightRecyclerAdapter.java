/*
 * Draws second-level classification items with a BaseQuickAdapter. The one whose id equals the
 * selected id gets green text and the selected background; the rest get dark gray text and the
 * plain background.
 */
package com.callevan.medicalHousekeeper.adapter.menu;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.GoodClassify;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 点餐
 */
public class MenuSubCategoryRightRecyclerAdapter extends BaseQuickAdapter<GoodClassify.SecondClassifyList, BaseViewHolder> {

    /**
     * The constructor always replaces this -1 with the value it is given.
     */
    private int mSelectId = -1;

    /**
     * Only stores the id; rows change color only after the caller triggers a rebind.
     */
    public void setSelectId(int selectId) {
        this.mSelectId = selectId;
    }

    public MenuSubCategoryRightRecyclerAdapter(int layoutResId, @Nullable List<GoodClassify.SecondClassifyList> data, int selectId) {
        super(layoutResId, data);
        mSelectId = selectId;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoodClassify.SecondClassifyList classifyList) {
        baseViewHolder.setText(R.id.tv_title, classifyList.getName());
        // Matched by id, not by position, so the item with that id is highlighted wherever it sits
        // in the list.
        if (mSelectId == classifyList.getId()){
            baseViewHolder.setTextColor(R.id.tv_title, Color.parseColor("#FF30C159"));
            baseViewHolder.setBackgroundRes(R.id.tv_title,R.drawable.shape_bg_corner_gray_category_sel);
        }else {
            baseViewHolder.setTextColor(R.id.tv_title, Color.parseColor("#FF333333"));
            baseViewHolder.setBackgroundRes(R.id.tv_title,R.drawable.shape_bg_corner_gray_category);
        }
    }
}
