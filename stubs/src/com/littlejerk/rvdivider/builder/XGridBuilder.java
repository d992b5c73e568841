// Stand-in for the XRecyclerViewDivider library's XGridBuilder (com.littlejerk.rvdivider), not served by any registry:
// gaps of the given size (dp) and colour between the rows and columns of a GridLayoutManager list.
package com.littlejerk.rvdivider.builder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XGridBuilder {

    private final Context context;
    private float spacing = 1;
    private int color = Color.TRANSPARENT;

    public XGridBuilder(Context context) {
        this.context = context;
    }

    public XGridBuilder setSpacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    public XGridBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        return new GapDecoration(GapDecoration.dp2px(context, spacing), color) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                int spanCount = 1;
                int column = 0;
                int row = position;
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager grid = (GridLayoutManager) layoutManager;
                    spanCount = grid.getSpanCount();
                    GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
                    column = lookup.getSpanIndex(position, spanCount);
                    row = lookup.getSpanGroupIndex(position, spanCount);
                }
                // every cell gives up the same width; the outer edges get no gap
                int left = column * gap / spanCount;
                int right = gap - (column + 1) * gap / spanCount;
                int top = row > 0 ? gap : 0;
                outRect.set(left, top, right, 0);
            }
        };
    }
}
