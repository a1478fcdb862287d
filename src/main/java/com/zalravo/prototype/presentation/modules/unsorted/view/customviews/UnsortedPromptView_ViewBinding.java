/*
 * Assigns the prompt view's text and triangle fields from the inflated layout, and clears them
 * again on unbind.
 */
package com.zalravo.prototype.presentation.modules.unsorted.view.customviews;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class UnsortedPromptView_ViewBinding implements Unbinder {
    public UnsortedPromptView promptView;

    public UnsortedPromptView_ViewBinding(UnsortedPromptView promptView, View view) {
        this.promptView = promptView;

        // Each lookup throws if the id is missing or the view has another type.
        promptView.mPromptTextView = Utils.findRequiredViewAsType(view, R.id.unsorted_prompt_text_view, "field 'mPromptTextView'", TextView.class);
        promptView.mTriangleView = Utils.findRequiredViewAsType(view, R.id.unsorted_prompt_triangle, "field 'mTriangleView'", CurvedTriangleView.class);
    }

    @Override
    public void unbind() {
        UnsortedPromptView target = this.promptView;
        // A second unbind throws, because the first one sets promptView to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.promptView = null;
        // Clearing the fields drops the view's references to its child views.
        target.mPromptTextView = null;
        target.mTriangleView = null;
    }
}
