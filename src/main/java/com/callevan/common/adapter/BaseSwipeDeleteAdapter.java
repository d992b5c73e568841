/*
 * Adds a swipe-out delete button to each row of the base list adapter. createItemView wraps the
 * subclass's content layout in a swipe wrapper layout, picked by isItemHaveCorner. The ViewHolder
 * then points root at the content frame, so the base row click covers only the content. Binding
 * keeps the base row click and, when a delete listener is set, also reports the tapped row's item
 * and current position from the delete view.
 */
package com.callevan.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callevan.common.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * 如果要进行单击事件的设置，请重写BaseNormalListAdapter的onBindViewHolder方法
 * 不要调用super.onBindViewHolder(holder,position)
 * <p>
 * T和VH见BaseNormalListAdapter
 */
public abstract class BaseSwipeDeleteAdapter<T, VH extends BaseSwipeDeleteAdapter.ViewHolder> extends BaseNormalListAdapter<T, VH> {

    /**
     * Declares nothing of its own. It reuses OnItemClickListener's onClick as a separate type, so
     * the delete callback and the row callback can be passed side by side.
     */
    public interface onDeleteViewClickListener<T> extends OnItemClickListener<T> {
    }

    public onDeleteViewClickListener<T> onDeleteViewClickListener;

    public BaseSwipeDeleteAdapter(Context mContext) {
        super(mContext);
    }

    public BaseSwipeDeleteAdapter(Context mContext, onDeleteViewClickListener<T> onDeleteViewClickListener) {
        super(mContext);
        this.onDeleteViewClickListener = onDeleteViewClickListener;
    }

    public BaseSwipeDeleteAdapter(Context mContext, OnItemClickListener<T> onItemClickListener, onDeleteViewClickListener<T> onDeleteViewClickListener) {
        super(mContext, onItemClickListener);
        this.onDeleteViewClickListener = onDeleteViewClickListener;
    }

    /**
     * 可以在 onCreateViewHolder中调用，内容布局的外边距转为容器的内边距
     */
    public View createItemView(ViewGroup parent) {
        // attachToRoot is false, so the holder can return the view and RecyclerView attaches it
        // itself.
        ViewGroup container = (ViewGroup) inflater.inflate(isItemHaveCorner() ? R.layout.item_base_swipe_delete_corner : R.layout.item_base_swipe_delete, parent, false);
        // Inflating against the container keeps the content root's layout attributes, such as its
        // margins, in its layout params.
        View contentView = inflater.inflate(getContentLayout(), container, false);
        ViewGroup.LayoutParams contentViewLayoutParams = contentView.getLayoutParams();
        if (contentViewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentViewLayoutParams;
            // Margins move to the wrapper as padding and are then zeroed, so the spacing is not
            // applied twice. For example, a content root with left margin 8 and top margin 4 gives
            // the wrapper padding of 8 left and 4 top, and leaves the content with no margin.
            container.setPadding(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.rightMargin = 0;
            marginLayoutParams.topMargin = 0;
            marginLayoutParams.bottomMargin = 0;
            contentView.setLayoutParams(marginLayoutParams);
        }
        ((FrameLayout) container.findViewById(R.id.fl_container)).addView(contentView);
        return container;
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {

        public View delete;
        public SwipeMenuLayout swipeMenuLayout;

        public ViewHolder(View root) {
            super(root);
            // Replaces the root set by the base holder, so the base row click lands on the content
            // frame rather than on the whole swipe row with its delete button.
            this.root = root.findViewById(R.id.fl_container);
            delete = root.findViewById(R.id.tv_delete);
            swipeMenuLayout = root.findViewById(R.id.swipe_menu_layout);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        super.onBindViewHolder(holder, position);
        if (onDeleteViewClickListener != null) {
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This reports the holder's current adapter position at click time.
                    int currentPosition = holder.getAdapterPosition();
                    // A negative position, such as NO_POSITION while the row is being removed, is
                    // ignored, so getData is never called with it.
                    if (currentPosition < 0) {
                        return;
                    }
                    onDeleteViewClickListener.onClick(view, getData(currentPosition), currentPosition);
                }
            });
        }
    }

    /**
     * Returning true selects the corner wrapper layout in createItemView.
     */
    public boolean isItemHaveCorner() {
        return false;
    }

    /**
     * 内容布局，在 createItemView 中使用
     */
    public abstract int getContentLayout();
}
