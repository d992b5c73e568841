// Stand-in for the XRecyclerViewDivider library's XLinearBuilder (com.littlejerk.rvdivider), not served by any registry:
// a gap of the given size (dp) and colour between the items of a LinearLayoutManager list.
package com.littlejerk.rvdivider.builder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XLinearBuilder {

    private final Context context;
    private float spacing = 1;
    private int color = Color.TRANSPARENT;

    public XLinearBuilder(Context context) {
        this.context = context;
    }

    public XLinearBuilder setSpacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    public XLinearBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        return new GapDecoration(GapDecoration.dp2px(context, spacing), color) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
                // no gap after the last item
                if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                boolean horizontal = layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
                if (horizontal) {
                    outRect.set(0, 0, gap, 0);
                } else {
                    outRect.set(0, 0, 0, gap);
                }
            }
        };
    }
}
