/*
 * Adapter whose rows inflate a layout that holds a nested list; it is built from a context alone
 * and binds nothing beyond what its base class does.
 */
package com.callevan.medicalHousekeeper.adapter.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.GoodClassify;

/**
 * 点餐
 */
public class MenuSubRightRecyclerAdapter extends BaseNormalListAdapter<GoodClassify, MenuSubRightRecyclerAdapter.ViewHolder> {


    public MenuSubRightRecyclerAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recycler_menu_categroy_right_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding is left entirely to the base adapter; no row data is read here.
        super.onBindViewHolder(holder, position);


    }


    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        RecyclerView rvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once when the holder is created, so later binds can reach the nested list
            // without searching the view tree.
            rvContent = itemView.findViewById(R.id.rv_content);
        }
    }

}
