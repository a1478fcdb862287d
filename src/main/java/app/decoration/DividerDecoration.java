/*
 * Reserves dividerHeight pixels below each item through getItemOffsets, and in onDraw paints the
 * divider drawable into that gap for every child currently attached to the list. The left inset is
 * given in dp and converted to pixels once, in the constructor, while the height is used as pixels
 * unchanged.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider drawable of the given height (px) under every row; the divider starts padding dp
 * in from the list's left edge.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;
    public final int dividerHeight;
    public final int padding;

    public DividerDecoration(Context context, int dividerRes, int dividerHeight) {
        this(context, dividerRes, dividerHeight, 0);
    }

    public DividerDecoration(Context context, int dividerRes, int dividerHeight, int padding) {
        this.divider = ContextCompat.getDrawable(context, dividerRes);
        this.dividerHeight = dividerHeight;
        // E.g. padding 16 on a screen with density 2.0 gives 32 px; the cast drops any fraction.
        this.padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // getChildCount covers only the rows currently laid out, not the whole adapter, and onDraw
        // runs before the items themselves are drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            drawDivider(i, padding, parent, canvas);
        }
    }

    public void drawDivider(int childIndex, int padding, RecyclerView parent, Canvas canvas) {
        if (divider == null) return;
        View child = parent.getChildAt(childIndex);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = parent.getPaddingLeft() + padding;
        int right = parent.getWidth() - parent.getPaddingRight();
        // E.g. a child with bottom 200, no bottom margin and a dividerHeight of 2 gives a divider
        // from y 200 to 202, spanning from the inset left edge to the list's width less its right
        // padding.
        int top = child.getBottom() + params.bottomMargin;
        divider.setBounds(left, top, right, top + dividerHeight);
        divider.draw(canvas);
    }
}
