// Part of the stand-in for the XRecyclerViewDivider library (com.littlejerk.rvdivider), not served by any registry:
// fills the gaps the offsets leave around each item with one colour.
package com.littlejerk.rvdivider.builder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

abstract class GapDecoration extends RecyclerView.ItemDecoration {

    protected final int gap;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    GapDecoration(int gap, int color) {
        this.gap = gap;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int top = child.getTop() + Math.round(child.getTranslationY());
            int right = child.getRight() + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            bounds.offset(Math.round(child.getTranslationX()), Math.round(child.getTranslationY()));
            c.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            c.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, top, left, bottom, paint);
            c.drawRect(right, top, bounds.right, bottom, paint);
        }
    }

    static int dp2px(android.content.Context context, float dp) {
        if (dp <= 0) {
            return 0;
        }
        return Math.max(1, Math.round(dp * context.getResources().getDisplayMetrics().density));
    }
}
