/*
 * Binds CardActivity's containers, labels, avatar, button areas and delimiters from the root view,
 * after the base LCE activity binding has bound its own views in the super constructor. Two views
 * also get click handlers: button_more calls cardActivity.more() and button_back_container calls
 * cardActivity.back(). Both of these views are stored on the activity and also in this binding's
 * moreButton and backButton fields. Every lookup is required, so a missing id or a wrong view type
 * makes ButterKnife throw during construction.
 */
package com.zalravo.prototype.presentation.modules.card.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.DebouncingOnClickListener;

import com.zalravo.prototype.presentation.core.view.activity.AbsLceActivity_ViewBinding;
import com.zalravo.prototype.presentation.modules.card.feed.header.customview.StatusButtonsView;
import com.zalravo.prototype.presentation.view.customviews.drawerlayout.FullDrawerLayout;
import com.obviren.mobile.R;

public class CardActivity_ViewBinding extends AbsLceActivity_ViewBinding {

    public CardActivity cardActivity;

    public CardActivity_ViewBinding(CardActivity cardActivity, View view) {
        super(cardActivity, view);

        // Set only after super returns, so the base binding has already bound its views by the
        // time the fields below are assigned.
        this.cardActivity = cardActivity;

        cardActivity.cardMore = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.card_more_info, "field 'cardMore'", FullDrawerLayout.class);
        cardActivity.headerContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.card_feed_header_container, "field 'headerContainer'", ViewGroup.class);
        cardActivity.drawerContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.updated_activity_container, "field 'drawerContainer'", ViewGroup.class);
        cardActivity.tvName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        cardActivity.circleAvatar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.circle_avatar_contact, "field 'circleAvatar'", AppCompatImageView.class);
        cardActivity.pipelineButtonsContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.pipeline_buttons_container, "field 'pipelineButtonsContainer'", FrameLayout.class);
        cardActivity.statusButtonsView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.status_buttons_view, "field 'statusButtonsView'", StatusButtonsView.class);
        // delimiterView and delimiterLine are bound as plain View through Utils.findRequiredView, unlike the typed
        // Utils.findRequiredViewAsType lookups above.
        cardActivity.delimiterView = butterknife.internal.Utils.findRequiredView(view, R.id.delimiter_view, "field 'delimiterView'");
        cardActivity.delimiterLine = butterknife.internal.Utils.findRequiredView(view, R.id.delimiter_line, "field 'delimiterLine'");
        // view1 is reused for both clickable views; each one is assigned to its fields and given
        // its listener before the variable is reassigned.
        View view1;
        view1 = butterknife.internal.Utils.findRequiredView(view, R.id.button_more, "field 'more' and method 'more'");
        cardActivity.more = view1;
        moreButton = view1;
        // ButterKnife's debouncing listener turns off clicks after one is handled and turns them
        // back on in a posted task, so a second tap before that task runs does not call more()
        // again.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                cardActivity.more();
            }
        });
        // The back field and handler go on the container, not on an inner view, so a tap anywhere
        // inside button_back_container calls cardActivity.back().
        view1 = butterknife.internal.Utils.findRequiredView(view, R.id.button_back_container, "field 'back' and method 'back'");
        cardActivity.back = view1;
        backButton = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                cardActivity.back();
            }
        });
        cardActivity.backLabel = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.back_button_description, "field 'backLabel'", TextView.class);
        cardActivity.exitLabel = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.exit_button_description, "field 'exitLabel'", TextView.class);
    }
    /**
     * These hold the same views as cardActivity.more and cardActivity.back and are set in the
     * constructor, so code holding this binding can reach the clickable views.
     */
    public View moreButton;
    public View backButton;
}
