/*
 * Base RecyclerView adapter whose rows are swipe-to-delete items. A shared layout holds a swipe
 * menu with a delete button, and each subclass supplies the content layout placed in its
 * container. onCreateViewHolder builds that row and returns the nested ViewHolder. Subclasses cast
 * to that ViewHolder in onBindViewHolder to reach its delete, flContent and swipeMenuLayout
 * fields.
 */
package com.callevan.medicalHousekeeper.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.medicalHousekeeper.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public abstract class BaseSwipeDeleteAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public Context mContext;

    public BaseSwipeDeleteAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_base_swipe_delete, parent, false);
        FrameLayout flContent = itemView.findViewById(R.id.fl_container);
        FrameLayout flDeleteRoot = itemView.findViewById(R.id.fl_delete_root);
        // The container is passed only for layout params, without attaching, so the content root
        // keeps its XML margins as MarginLayoutParams.
        View contentView = inflater.inflate(getContentLayout(), itemView.findViewById(R.id.fl_container), false);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // When the delete button is not full size, its root takes the content's top, right and
            // bottom margins as padding so the button lines up with the content. For example, 8dp
            // margins give padding 0, 8, 8, 8 for left, top, right and bottom, and the button gets
            // a rounded red background.
            if (!isFullDeleteButton()) {
                flDeleteRoot.setPadding(0, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                itemView.findViewById(R.id.tv_delete).setBackgroundResource(R.drawable.shape_bg_corner_red);
            }
        }
        flContent.addView(contentView);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View delete;
        public View itemView;
        public View flContent;
        public SwipeMenuLayout swipeMenuLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.delete = itemView.findViewById(R.id.tv_delete);
            this.flContent = itemView.findViewById(R.id.fl_container);
            this.swipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        }
    }

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    public abstract int getContentLayout();

    public abstract boolean isFullDeleteButton();
}
