/*
 * Binds a lead item into an unsorted list row on top of the shared sender and date holder. It
 * looks up four field lines and the container, and lets the base wire the click and opacity. It
 * then adds a long-click handler, writes the lead's name and date, and shows up to four field
 * groups as title-and-values lines. Finally the bottom padding is trimmed by the first field
 * line's font descent.
 */
package app.unsorted.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.listeners.ClickListener;
import app.listeners.LongClickListener;
import app.unsortedmodels.FieldGroup;
import app.unsortedmodels.LeadItemModel;
import app.unsorteditems.UnsortedItem;
import app.chat.icons.DateUtils2;

import com.obviren.mobile.R;

import java.util.ArrayList;

public class LeadViewHolder extends BaseItemViewHolder {

    public AppCompatTextView field1View;
    public AppCompatTextView field2View;
    public AppCompatTextView field3View;
    public AppCompatTextView field4View;
    public LinearLayout container;

    public boolean expanded;

    public LongClickListener<UnsortedItem> longClickListener;

    public LeadViewHolder(View itemView, ClickListener<UnsortedItem> clickListener, LongClickListener<UnsortedItem> longClickListener) {
        super(itemView, clickListener);
        this.longClickListener = longClickListener;
    }

    public void bind(final LeadItemModel itemModel,
                     final ClickListener<UnsortedItem> clickListener,
                     final LongClickListener<UnsortedItem> longClickListener,
                     boolean expanded) {
        field1View = itemView.findViewById(R.id.tv_field_1);
        field2View = itemView.findViewById(R.id.tv_field_2);
        field3View = itemView.findViewById(R.id.tv_field_3);
        field4View = itemView.findViewById(R.id.tv_field_4);

        container = itemView.findViewById(R.id.container);
        this.expanded = expanded;

        // Must come before the name and date are written below, since the base bind is what
        // assigns fromView and dateView.
        super.bind(itemModel, clickListener);
        this.longClickListener = longClickListener;
        // Returns true, so the long press is consumed and the click does not also fire.
        itemRoot.setOnLongClickListener(v -> {
            longClickListener.onItemLongClick(itemModel, getAdapterPosition());
            return true;
        });

        fromView.setText(itemModel.getLeadData().getName());
        // The timestamp is scaled by 1000 in long arithmetic before formatting, as in the email
        // holder.
        dateView.setText(DateUtils2.formatNullableDate(itemModel.getLeadData().getTimestamp() * 1000L));

        // All four lines are hidden first, so a recycled row that showed more groups keeps none of
        // them; bindFields then reveals only the lines it fills.
        field1View.setVisibility(View.GONE);
        field2View.setVisibility(View.GONE);
        field3View.setVisibility(View.GONE);
        field4View.setVisibility(View.GONE);

        bindFields(itemModel.getLeadData().getFieldGroups());
        adjustContainerPadding();
    }

    /**
     * Same padding rule as the email holder, but measured on field1View: 16 px minus a 4.3 px font
     * bottom gives 12. It needs container and field1View from bind.
     */
    public final void adjustContainerPadding() {
        int paddingTop = container.getPaddingTop();
        int paddingLeft = container.getPaddingLeft();
        int paddingRight = container.getPaddingRight();
        int paddingBottom = (int) itemView
                .getResources()
                .getDimension(R.dimen.lead_item_top_bottom_padding) - (int) field1View.getPaint().getFontMetrics().bottom;
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public final void bindFields(ArrayList<FieldGroup> fieldGroups) {
        // Stops after four groups, one per field line, so extra groups are dropped and the default
        // branch is never reached.
        for (int i = 0; i < fieldGroups.size() && i < 4; i++) {
            FieldGroup fieldGroup = fieldGroups.get(i);
            String text;
            String value = "";
            // Joins values with ", ": title Phone with values 1 and 2 gives "Phone: 1, 2". A
            // separator is added only once the text so far is non-empty, so leading empty values
            // add none, and an empty list gives "Phone: ".
            for (String item : fieldGroup.getValues()) {
                if (!TextUtils.isEmpty(value)) {
                    value += ", ";
                }
                value += item;
            }
            text = fieldGroup.getTitle() + ": " + value;
            switch (i) {
                case 0:
                    field1View.setVisibility(View.VISIBLE);
                    field1View.setText(text);
                    break;
                case 1:
                    field2View.setVisibility(View.VISIBLE);
                    field2View.setText(text);
                    break;
                case 2:
                    field3View.setVisibility(View.VISIBLE);
                    field3View.setText(text);
                    break;
                case 3:
                    field4View.setVisibility(View.VISIBLE);
                    field4View.setText(text);
                    break;
                default:
                    break;
            }
        }
    }
}
