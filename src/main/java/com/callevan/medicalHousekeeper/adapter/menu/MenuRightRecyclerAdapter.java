/*
 * Shows top-level goods classifications, each row a title over a nested list of its second-level
 * classifications drawn by MenuSubCategoryRightRecyclerAdapter. One selected id, mSelectId, is
 * shared by every row and handed to each nested adapter when its row is bound, so matching
 * children are highlighted. Clicking a child stores its id, posts a SearchGoodsEvent for goodsType
 * with the child's id and name, then rebinds every row so the highlight can move between groups.
 */
package com.callevan.medicalHousekeeper.adapter.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.GoodClassify;
import com.callevan.medicalHousekeeper.eventbus.SearchGoodsEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 点餐
 */
public class MenuRightRecyclerAdapter extends BaseNormalListAdapter<GoodClassify, MenuRightRecyclerAdapter.ViewHolder> {
    /**
     * Id of the last clicked second-level item, shared by all rows; -1 until the first click.
     */
    private int mSelectId = -1;

    private final ArrayList<GoodClassify> mGoodClassifyList;
    private final int goodsType;

    public MenuRightRecyclerAdapter(Context context, ArrayList<GoodClassify> mGoodClassifyList, int goodsType) {
        super(context);
        this.mGoodClassifyList = mGoodClassifyList;
        this.goodsType = goodsType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recycler_menu_categroy_right, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        GoodClassify item = getData(position);

        holder.tvTitle.setText(item.getName());

        List<GoodClassify.SecondClassifyList> mSecondClassifyList = item.getSecond_classify_list();
        // A new nested adapter is built on every bind with the current mSelectId, so rebinding the
        // row is what refreshes its highlight.
        MenuSubCategoryRightRecyclerAdapter mCategoryRightRecyclerAdapter = new MenuSubCategoryRightRecyclerAdapter(R.layout.item_recyclerview_category_sub, mSecondClassifyList, mSelectId);
        holder.recyclerView.setAdapter(mCategoryRightRecyclerAdapter);
        mCategoryRightRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int childPosition) {
                // Looks the clicked child up by its position in the nested list, in this row's own
                // list captured at bind time.
                GoodClassify.SecondClassifyList secondClassifyList = mSecondClassifyList.get(childPosition);
                mSelectId = secondClassifyList.getId();
                SearchGoodsEvent event = new SearchGoodsEvent(goodsType);
                event.setClassifyId(mSelectId);
                event.setClassifyName(secondClassifyList.getName());
                // Position 0 is also what MenuServiceSortAdapter sends, while MenuSortAdapter
                // sends 1.
                event.setPosition(0);
                EventBus.getDefault().post(event);

                // Every row must be rebound, not just this one, because the previously highlighted
                // child may sit in another group's nested list.
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tvTitle;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            recyclerView = itemView.findViewById(R.id.rv_sub_content);
        }
    }
}
