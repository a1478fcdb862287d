package com.zalravo.prototype.presentation.modules.card.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obviren.mobile.R;

/**
 * A section of the card: its header over its content. Open full screen, it fills the card and
 * its header shows the way back.
 */
public class CardSectionItemView extends LinearLayout {

    public CardSectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullOpenMode(boolean fullOpen) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = fullOpen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        findViewById(R.id.back_header).setVisibility(fullOpen ? VISIBLE : GONE);
    }
}
