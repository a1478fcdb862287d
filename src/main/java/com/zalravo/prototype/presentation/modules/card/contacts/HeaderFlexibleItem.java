/*
 * Describes a section header for the contacts list and how its holder draws it. The item carries a
 * title plus optional text size, text color, background color and bold settings. At bind time the
 * holder applies each override or falls back to the resource values bound by ButterKnife. It then
 * shows the caption with section padding, or collapses the caption when the title is empty.
 * Equality and hashing use only the title.
 */
package com.zalravo.prototype.presentation.modules.card.contacts;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.List;

public class HeaderFlexibleItem extends AbstractFlexibleItem<HeaderFlexibleItem.HeaderFlexibleViewHolder> implements IHeader<HeaderFlexibleItem.HeaderFlexibleViewHolder> {

    public String title;
    // Overrides below fall back to the bound resource values when left at -1 (or 0 and below for the size)
    public float textSizeOverride = -1;
    /**
     * Because -1 is the fallback marker, opaque white (0xFFFFFFFF, which is -1 as an int) cannot
     * be chosen as an override and yields the default color instead.
     */
    public int textColorOverride = -1;
    public int backgroundColorOverride = -1;
    public boolean bold = false;

    public HeaderFlexibleItem() {
        // Every header starts hidden, including titled ones, because the other constructor calls
        // this one first.
        setHidden(true);
    }

    public HeaderFlexibleItem(String title) {
        this();
        this.title = title;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.flexible_header_layout;
    }

    @Override
    public HeaderFlexibleViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new HeaderFlexibleViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, HeaderFlexibleViewHolder holder, int position, List payloads) {
        holder.bindHeader(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HeaderFlexibleItem that = (HeaderFlexibleItem) o;

        // Styling fields are ignored, so headers with the same title but different colors or sizes
        // are equal, and hashCode follows the same rule.
        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        return title != null ? title.hashCode() : 0;
    }

    public class HeaderFlexibleViewHolder extends FlexibleViewHolder {

        @BindView(R.id.caption)
        public TextView title;
        @BindView(R.id.header_container)
        public View container;

        @BindColor(R.color.status_bar_color)
        public int textColor;
        @BindDimen(R.dimen.caption_text_size)
        public int textSize;
        @BindColor(R.color.custom_field_header_background)
        public int backgroundColor;


        public HeaderFlexibleViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each branch below sets its property either way, so a recycled holder carries nothing
         * over from the header it showed before.
         */
        public void bindHeader(HeaderFlexibleItem headerItem) {
            // An override is taken in sp and scales with the user's font size, so 14 gives 14sp;
            // the default is already in pixels.
            if (headerItem.textSizeOverride > 0)
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerItem.textSizeOverride);
            else
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (headerItem.textColorOverride != -1)
                title.setTextColor(headerItem.textColorOverride);
            else
                title.setTextColor(textColor);

            if (headerItem.backgroundColorOverride != -1)
                itemView.setBackgroundColor(headerItem.backgroundColorOverride);
            else
                itemView.setBackgroundColor(backgroundColor);

            // When not bold, the code builds a normal typeface from the current one, which undoes
            // bold left over from an earlier binding.
            if (headerItem.bold)
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
            else
                title.setTypeface(Typeface.create(title.getTypeface(), Typeface.NORMAL));

            // Null and "" both count as empty.
            if (!TextUtils.isEmpty(headerItem.getTitle())) {
                title.setText(headerItem.getTitle());
                title.setVisibility(View.VISIBLE);

                int bottomPadding = itemView.getResources().getDimensionPixelSize(R.dimen.section_list_header_bottom_padding);
                int topPadding = itemView.getResources().getDimensionPixelSize(R.dimen.section_list_header_top_padding);
                int horizontal = itemView.getResources().getDimensionPixelSize(R.dimen.section_list_header_horizontal_padding);
                // Section padding comes from three dimension resources, with the same horizontal
                // value on both sides.
                container.setPadding(horizontal,topPadding,horizontal,bottomPadding);
            } else {
                title.setText("");
                title.setVisibility(View.GONE);
                // With no title, the caption is gone and the padding is zeroed, so the header
                // shows no caption and adds no padding.
                container.setPadding(0,0,0,0);
            }

        }
    }
}
