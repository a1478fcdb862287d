package com.zalravo.prototype.presentation.modules.card.view.customview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.core.view.view_model.MarkImpl;
import com.zalravo.prototype.presentation.modules.card.sections.CardSectionHeader;
import com.obviren.mobile.R;

/**
 * One section of the card: its header button (title and mark: a count or the closest task's
 * date) and the content below it, where the section's controller is put while it is open.
 */
public class CardSectionViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout header;
    public AppCompatImageView backHeader;
    public FrameLayout content;
    public final CardSectionItemView sectionView;

    public CardSectionViewHolder(View itemView) {
        super(itemView);
        sectionView = (CardSectionItemView) itemView;
        ButterKnife.bind(this, itemView);
    }

    /** A disabled section's header is dimmed. */
    public void bind(CardSectionHeader section) {
        ((TextView) header.findViewById(R.id.card_section_name)).setText(section.getName());
        TextView markView = header.findViewById(R.id.card_section_mark);
        MarkImpl mark = section.getMark();
        markView.setText(mark != null ? mark.getText() : null);
        markView.setVisibility(mark != null ? View.VISIBLE : View.GONE);
        header.setBackgroundResource(section.getBackgroundRes());
        header.setSelected(section.isSelected());
        header.setAlpha(section.isEnabled() ? 1f : 0.5f);
    }
}
