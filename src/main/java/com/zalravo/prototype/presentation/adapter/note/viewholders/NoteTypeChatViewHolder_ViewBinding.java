/*
 * Binds a NoteTypeChatViewHolder to its item view. The date text and feed container are required
 * lookups. Three colors are then resolved through ContextCompat with the view's context, and four
 * dimensions are read as pixel sizes. Unbinding nulls only the two views, so colors and dimensions
 * stay on the holder, and a second unbind throws.
 */
package com.zalravo.prototype.presentation.adapter.note.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class NoteTypeChatViewHolder_ViewBinding implements Unbinder {
    public NoteTypeChatViewHolder target;

    public NoteTypeChatViewHolder_ViewBinding(NoteTypeChatViewHolder target, View source) {
        this.target = target;

        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.feedContainer = Utils.findRequiredViewAsType(source, R.id.feed_container, "field 'feedContainer'", ViewGroup.class);

        Context context = source.getContext();
        Resources res = context.getResources();

        // ContextCompat.getColor resolves against the context's theme where the platform supports
        // it, so these ints are fixed at bind time.
        target.colorWhite = ContextCompat.getColor(context, R.color.mdtp_white);
        target.colorBackground = ContextCompat.getColor(context, R.color.backgroundColor);
        target.colorSecondary = ContextCompat.getColor(context, R.color.textColorSecondary);

        // getDimensionPixelSize rounds to whole pixels but keeps any nonzero size at 1 px or more,
        // so 0.4 dp at density 1.0 still gives 1.
        target.hMargin = res.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        target.vMargin = res.getDimensionPixelSize(R.dimen.vertical_margin_between_messages_in_feed);
        target.stokeWidth = res.getDimensionPixelSize(R.dimen.one_dp);
        target.cornerRadius = res.getDimensionPixelSize(R.dimen.message_corner_radius);
    }

    @Override
    public void unbind() {
        NoteTypeChatViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.date = null;
        target.feedContainer = null;
    }
}
