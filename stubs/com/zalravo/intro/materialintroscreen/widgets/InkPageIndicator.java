// Replacement for material-intro-screen's InkPageIndicator (the library is not served here).
package com.zalravo.intro.materialintroscreen.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Replacement for material-intro-screen's InkPageIndicator (the library is not served here): one
 * dot per page of a ViewPager, the current page's dot drawn with selectedPaint, the others with
 * unselectedPaint.
 */
public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float gap;
    private ViewPager viewPager;
    private int current;

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 4 * density;
        gap = 12 * density;
        // Fixed colours and sizes in this stub: the AttributeSet is passed to View but never read
        // for them.
        selectedPaint.setColor(Color.WHITE);
        unselectedPaint.setColor(0x80FFFFFF);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        current = viewPager.getCurrentItem();
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pageCount() * (2 * dotRadius + gap));
        int height = (int) (2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        float start = (getWidth() - count * (2 * dotRadius + gap) + gap) / 2 + dotRadius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * (2 * dotRadius + gap), getHeight() / 2f, dotRadius,
                    i == current ? selectedPaint : unselectedPaint);
        }
    }

    /**
     * An empty body in this stub, unlike the library's indicator, which animates its dots while
     * the pager scrolls; here the selected dot only moves when onPageSelected reports a new page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
