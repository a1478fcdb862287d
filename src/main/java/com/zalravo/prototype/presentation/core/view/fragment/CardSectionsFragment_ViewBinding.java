/*
 * Binds the card sections view, the timer container, the header and the timer controls for
 * CardSectionsFragment, after the base binding has filled the LCE state views.
 */
package com.zalravo.prototype.presentation.core.view.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.modules.card.view.customview.CardSectionsCustomView;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class CardSectionsFragment_ViewBinding extends AbsLceFragment_ViewBinding {
    public CardSectionsFragment target3;

    public CardSectionsFragment_ViewBinding(CardSectionsFragment target, View source) {
        // The base binding fills the state views first; target3 keeps the typed reference.
        super(target, source);

        target3 = target;

        // Each lookup here is required, so a layout missing any of these ids fails while binding
        // instead of leaving a null field.
        target.cardSectionsView = ViewFinder.findRequiredView(source, R.id.card_sections_container, "field 'cardSectionsView'", CardSectionsCustomView.class);
        target.cardOperDayTimerContainer = ViewFinder.findRequiredView(source, R.id.underInfoSectionContainer, "field 'cardOperDayTimerContainer'", ViewGroup.class);
        target.topHeader = ViewFinder.findRequiredView(source, R.id.rl_header, "field 'topHeader'", ViewGroup.class);
        target.timerHoursMinutes = ViewFinder.findRequiredView(source, R.id.timer_hours_minutes, "field 'timerHoursMinutes'", TextView.class);
        target.timerSeconds = ViewFinder.findRequiredView(source, R.id.timer_seconds, "field 'timerSeconds'", TextView.class);
        target.timerPlay = ViewFinder.findRequiredView(source, R.id.timer_play, "field 'timerPlay'", AppCompatImageView.class);
    }
}
