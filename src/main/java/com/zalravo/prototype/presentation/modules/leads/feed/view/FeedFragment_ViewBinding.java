/*
 * Finds the feed screen's views in an inflated layout and stores them in a FeedFragment's fields,
 * then clears those fields again on unbind. The constructor lets the parent binding bind its views
 * first, then fills the list, scroll button, suggestion bubble, refresh layout and progress
 * container, and reads an animation duration. unbind clears the same view fields, drops its own
 * target reference, and only then calls the parent's unbind.
 */
package com.zalravo.prototype.presentation.modules.leads.feed.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.core.view.fragment.AbsLceFragment_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.scroll.FabScrollButton;
import com.obviren.mobile.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class FeedFragment_ViewBinding extends AbsLceFragment_ViewBinding {
    /**
     * Held with the FeedFragment type so unbind can reach the fields bound here; it is null once
     * unbind has run.
     */
    public FeedFragment feedTarget;

    public FeedFragment_ViewBinding(FeedFragment target, View source) {
        // The parent binding runs first, so its views are already set before the fields below are
        // filled.
        super(target, source);
        this.feedTarget = target;
        target.recyclerView = ViewFinder.findViewAs(source, R.id.feed, "field 'recyclerView'", RecyclerView.class);
        target.scrollBtn = ViewFinder.findViewAs(source, R.id.new_message_scroll_btn, "field 'scrollBtn'", FabScrollButton.class);
        
        // Views для плашки AI-подсказки
        target.suggestionBubble = ViewFinder.findViewAs(source, R.id.ai_suggestion_container, "field 'suggestionBubble'", LinearLayout.class);
        target.suggestionIcon = ViewFinder.findViewAs(source, R.id.ai_suggestion_icon, "field 'suggestionIcon'", ImageView.class);
        target.suggestionText = ViewFinder.findViewAs(source, R.id.ai_suggestion_text, "field 'suggestionText'", TextView.class);

        target.swipyRefreshLayout = ViewFinder.findViewAs(source, R.id.swipyrefreshlayout, "field 'swipyRefreshLayout'", SwipyRefreshLayout.class);
        target.progressBarContainer = ViewFinder.findView(source, R.id.progress_bar_container, "field 'progressBarContainer'");
        // This is the platform's long animation duration in milliseconds, not a view, so unbind
        // leaves it in place.
        target.animTime = source.getContext().getResources().getInteger(android.R.integer.config_longAnimTime);
    }

    @Override
    public void unbind() {
        FeedFragment target = this.feedTarget;
        // If the target is already null, field clearing is skipped, so a second unbind does not
        // throw here.
        if (target != null) {
            target.recyclerView = null;
            target.scrollBtn = null;
            target.suggestionBubble = null;
            target.suggestionIcon = null;
            target.suggestionText = null;
            target.swipyRefreshLayout = null;
            target.progressBarContainer = null;
        }
        this.feedTarget = null;
        // Fields bound here are cleared before the parent clears its own, the reverse of the
        // constructor's order.
        super.unbind();
    }
}
