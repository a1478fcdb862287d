/*
 * Draws RecyclerView dividers for the lead list. Rows of view type -2 get a tall grey band below
 * them, with a shadow drawable over the band's upper edge. All other rows get the spacing and
 * drawing of DividerDecoration. getItemOffsets and drawDivider use the same dimension, so the band
 * fills exactly the space reserved below the row.
 */
package app.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.decoration.DividerDecoration;

import com.obviren.mobile.R;

public class LeadListDividerDecoration extends DividerDecoration {

    public LeadListDividerDecoration(Context context, int leftInset, int rightInset, int padding) {
        super(context, leftInset, rightInset, padding);
    }

    // Items of view type -2 get a thick divider with a shadow below them
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemViewType = parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(view));
        if (itemViewType == -2) {
            // Only the bottom edge is offset, by the big-divider height, which is where
            // drawDivider paints.
            outRect.set(0, 0, 0, view.getContext().getResources().getDimensionPixelOffset(R.dimen.lead_list_filter_big_divider));
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void drawDivider(int childIndex, int padding, RecyclerView parent, Canvas canvas) {
        final View child = parent.getChildAt(childIndex);
        int itemViewType = parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(child));
        if (itemViewType == -2) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The band starts below the child's bottom margin and spans the parent's width inside
            // its padding.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + parent.getContext().getResources().getDimensionPixelOffset(R.dimen.lead_list_filter_big_divider);

            Paint paint = new Paint();
            paint.setColor(androidx.core.content.ContextCompat.getColor(parent.getContext(), R.color.headerGrey));
            canvas.drawRect(left, top, right, bottom, paint);

            Drawable divider = androidx.core.content.ContextCompat.getDrawable(parent.getContext(), R.drawable.decoration_shadow);

            // The shadow is drawn after the grey rectangle and over it. It is its own dimension
            // tall, starting at the band's top.
            divider.setBounds(left, top, right, top + parent.getContext().getResources().getDimensionPixelOffset(R.dimen.lead_list_filter_big_divider_shadow));
            divider.draw(canvas);
        } else {
            super.drawDivider(childIndex, padding, parent, canvas);
        }
    }
}
