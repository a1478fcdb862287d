/*
 * Holds NoteModel items with a date text and a feed container. It also keeps three colors and four
 * dimensions, which the ButterKnife annotations resolve from resources. The constructor only
 * passes the item view on to BaseViewHolder.
 */
package com.zalravo.prototype.presentation.adapter.note.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import shared.holders.BaseViewHolder;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;

import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.obviren.mobile.R;

public class NoteTypeChatViewHolder extends BaseViewHolder<NoteModel> {

    @BindView(R.id.date)
    public TextView date;

    @BindView(R.id.feed_container)
    public ViewGroup feedContainer;

    /**
     * Colors are stored as resolved color ints, not as resource ids.
     */
    @BindColor(R.color.mdtp_white)
    public int colorWhite;
    @BindColor(R.color.backgroundColor)
    public int colorBackground;
    @BindColor(R.color.textColorSecondary)
    public int colorSecondary;

    @BindDimen(R.dimen.activity_horizontal_margin)
    public int hMargin;
    @BindDimen(R.dimen.vertical_margin_between_messages_in_feed)
    public int vMargin;
    /**
     * Dimensions arrive as whole pixel counts; for example, a 1.5 dp dimension at density 2.0
     * becomes 3.
     */
    @BindDimen(R.dimen.one_dp)
    public int stokeWidth;
    @BindDimen(R.dimen.message_corner_radius)
    public int cornerRadius;

    public NoteTypeChatViewHolder(View itemView) {
        super(itemView);
    }
}
