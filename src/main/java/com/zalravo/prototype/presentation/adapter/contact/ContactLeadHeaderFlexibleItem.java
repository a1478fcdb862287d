/*
 * A section header row for the contact screen's lead list that shows a lead count, a plural
 * description and a total price in the contact_lead_header layout. It is built from a color
 * resource id and a plurals resource id, and starts with a price of 0 and a count of 0. Callers
 * raise the count with inc and set the total with setPrice and setCurrency before the adapter
 * binds the header. When bound, the holder formats these values, or hides all three text views
 * when the name id is -1. It passes a null header to its own base and carries no state through a
 * Parcel.
 */
package com.zalravo.prototype.presentation.adapter.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.core.content.ContextCompat;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IHeader;
import app.viewholder.BaseItemViewHolder;

import app.chat.icons.PriceFormatter;
import app.chat.icons.ResourceUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.math.BigInteger;
import java.util.List;

public class ContactLeadHeaderFlexibleItem extends ContactLeadFlexibleItem<ContactLeadHeaderFlexibleItem.ContactLeadHeaderViewHolder>
        implements IHeader<ContactLeadHeaderFlexibleItem.ContactLeadHeaderViewHolder> {
    public class ContactLeadHeaderViewHolder extends BaseItemViewHolder {
        @BindView(R.id.contact_lead_header_container)
        public View container;
        @BindView(R.id.contact_lead_header_count)
        public TextView count;
        @BindView(R.id.contact_lead_header_description)
        public TextView description;
        @BindView(R.id.contact_lead_header_price)
        public TextView price;

        public ContactLeadHeaderViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            ButterKnife.bind(this, this.itemView);
        }

        public void bindItem(ContactLeadHeaderFlexibleItem item) {
            // -1 marks a header with no plurals resource; the three texts are then hidden and the
            // container is left as it is.
            if(item.getNameId() != -1) {
                // The BigInteger total reaches the formatter as its decimal string, together with
                // the stored currency.
                String priceText = PriceFormatter.formatPrice(item.getPrice().toString(), item.getCurrency());
                this.price.setText(priceText);
                int leadCount = item.getCount();
                this.count.setText(String.valueOf(leadCount));
                // The stored color is a resource id, resolved here against the view's context.
                this.count.setTextColor(ContextCompat.getColor(this.itemView.getContext(), item.getColor()));
                // The count picks the plural form and also fills its format argument. For a count
                // of 3, the replace below removes every "3 " from the text.
                String descriptionText = ResourceUtils.getQuantityString(item.getNameId(), leadCount, leadCount);
                // The count is shown separately, so it is cut out of the plural text.
                descriptionText = descriptionText.replace(leadCount + " ", "");
                // Shown again because a reused holder may have been hidden by the -1 branch.
                this.description.setVisibility(View.VISIBLE);
                this.count.setVisibility(View.VISIBLE);
                this.price.setVisibility(View.VISIBLE);
                this.description.setText(descriptionText);
            }
            else {
                this.description.setVisibility(View.GONE);
                this.count.setVisibility(View.GONE);
                this.price.setVisibility(View.GONE);
            }
        }
    }

    public static final int LOST = 2;
    public static final String LOST_ID = "143";
    public static final int OPEN = 0;
    public static final Parcelable.Creator<ContactLeadHeaderFlexibleItem> CREATOR = new Parcelable.Creator<ContactLeadHeaderFlexibleItem>() {
        @Override
        public ContactLeadHeaderFlexibleItem createFromParcel(Parcel parcel) {
            return new ContactLeadHeaderFlexibleItem(parcel);
        }

        @Override
        public ContactLeadHeaderFlexibleItem[] newArray(int size) {
            return new ContactLeadHeaderFlexibleItem[size];
        }
    };
    public static final int WON = 1;
    public static final String WON_ID = "142";
    /**
     * A color resource id, not an ARGB value, because bindItem resolves it through
     * ContextCompat.getColor.
     */
    private int color;
    /**
     * Null until setCurrency is called; it is passed unchanged to the price formatter.
     */
    private String currency;
    /**
     * Number of leads counted by inc, starting at 0.
     */
    private int count;
    /**
     * A plurals resource id, or -1 to hide the header's texts.
     */
    private int nameId;
    private BigInteger price;

    public ContactLeadHeaderFlexibleItem(int color, int nameId) {
        super(null);
        this.color = color;
        this.nameId = nameId;
        // Starts at zero so bindItem can format a price before any setPrice call.
        this.price = new BigInteger("0");
        this.count = 0;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ContactLeadHeaderViewHolder holder, int position, List payloads) {
        holder.bindItem(this);
    }

    @Override
    public ContactLeadHeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ContactLeadHeaderViewHolder(view, adapter);
    }

    public ContactLeadHeaderFlexibleItem(Parcel parcel) {
        super(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two headers with the same ids and totals are still distinct.
        return this == other;
    }

    public int getColor() {
        return this.color;
    }

    public int getCount() {
        return this.count;
    }

    public String getCurrency() {
        return this.currency;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.contact_lead_header;
    }

    @Override
    public String getName() {
        // Returns an empty string, and setName below ignores its argument.
        return "";
    }

    public int getNameId() {
        return this.nameId;
    }

    public BigInteger getPrice() {
        return this.price;
    }

    public void inc() {
        // Adds one to the count shown next to the description; the total price is kept separately
        // through setPrice.
        ++this.count;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public void setName(String name) {
    }

    /**
     * Replaces the total rather than adding to it, so callers must pass the full sum.
     */
    public void setPrice(BigInteger price) {
        this.price = price;
    }

    /**
     * Writes nothing, matching the Parcel constructor that reads nothing.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
