/*
 * A prompt bubble made of a text view and a curved triangle, inflated from a layout and bound by
 * ButterKnife when it is constructed.
 */
package com.zalravo.prototype.presentation.modules.unsorted.view.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class UnsortedPromptView extends RelativeLayout {
    @BindView(R.id.unsorted_prompt_text_view)
    public TextView mPromptTextView;
    @BindView(R.id.unsorted_prompt_triangle)
    public CurvedTriangleView mTriangleView;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UnsortedPromptView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public UnsortedPromptView(Context context) {
        // The shorter constructors chain down to the three-argument one with a null attribute set
        // and a default style of 0, so every path runs init exactly once.
        this(context, null);
    }

    public UnsortedPromptView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnsortedPromptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_unsorted_prompt, this, true);
        // Binding must follow inflation, because the bound views exist only once the layout has
        // been attached to this view.
        ButterKnife.bind(this);
    }
}
