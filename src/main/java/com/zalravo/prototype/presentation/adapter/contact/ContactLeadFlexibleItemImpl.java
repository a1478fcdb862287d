/*
 * A list item that shows one lead, held as a BaseLeadModel, in the card_list_item layout. The
 * adapter calls createViewHolder and then bindViewHolder. bindViewHolder fills the holder through
 * bindItem and then attaches the adapter's item click listener. bindItem reads the model once and
 * hands it to helpers for the price, contact line, date and name, closest task, status and tags,
 * and each helper sets the text and visibility of its own views. setBaseLeadModel must be called
 * before binding, because bindItem uses the model directly. The Parcel constructor and
 * writeToParcel carry no state.
 */
package com.zalravo.prototype.presentation.adapter.contact;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import app.viewholder.BaseItemViewHolder;

import app.chat.icons.ColorResolver;
import app.chat.icons.DimensionUtils2;
import app.chat.icons.PresentationTextFormatter;
import app.chat.icons.ResourceUtils;
import app.task.status.MarkedTaskStatusFormatter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import com.zalravo.prototype.presentation.view.customviews.TaskStatus;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.TriangleLeadStatus;
import com.zalravo.prototype.presentation.view.customviews.tags.TagsContainerView;
import com.obviren.mobile.R;

import java.util.List;

public class ContactLeadFlexibleItemImpl extends ContactLeadFlexibleItem<ContactLeadFlexibleItemImpl.ContactLeadFlexibleViewHolder> {
    public class ContactLeadFlexibleViewHolder extends BaseItemViewHolder {
        @BindView(R.id.ll_lead_item_task_info)
        public TaskStatus llTaskInfo;
        @BindView(R.id.status_container)
        public ViewGroup statusContainer;
        @BindView(R.id.ll_lead_item_tags_container)
        public TagsContainerView tagsContainer;
        @BindView(R.id.status_triangle)
        public TriangleLeadStatus triangleLeadStatus;
        @BindView(R.id.tv_lead_item_contact_name)
        public TextView tvLeadContactName;
        @BindView(R.id.tv_lead_item_date)
        public TextView tvLeadDate;
        @BindView(R.id.tv_lead_item_name)
        public TextView tvLeadName;
        @BindView(R.id.tv_lead_item_price)
        public TextView tvLeadPrice;
        @BindView(R.id.tv_status_name)
        public TextView tvLeadStatusName;

        public ContactLeadFlexibleViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            ButterKnife.bind(this, this.itemView);
        }

        public final void bindPrice(BaseLeadModel model) {
            // Cleared first because holders are reused; otherwise a row whose lead hides its price
            // would keep the previous row's price.
            this.tvLeadPrice.setText("");
            Boolean showPrice = model.isShowPrice();
            // A null show-price flag counts as hidden.
            if(showPrice != null && showPrice.booleanValue()) {
                this.tvLeadPrice.setText(model.getPriceWithCurrency());
            }
        }

        public final void bindStatus(BaseLeadModel model) {
            Boolean removedStatus = model.isRemovedStatus();
            String pipelineName = "";
            String statusName;
            String statusColor;
            // The color must also be null here, and the empty check passes for null, so this
            // branch is taken exactly when the removed flag is non-null and the color is null. For
            // example, flag false with a null color shows the deleted status, while flag true with
            // a color set shows the model's own status.
            if(removedStatus != null && (removedStatus.booleanValue() || TextUtils.isEmpty(model.getStatusHexColor()))
                    && model.getStatusHexColor() == null) {
                statusName = ResourceUtils.getString(R.string.status_deleted);
                // Whatever this yields later reaches Color.parseColor, so it must be a parseable
                // color string.
                statusColor = ResourceUtils.getString(R.color.lead_status_three_color);
            }
            else {
                statusName = model.getStatusName();
                if(model.getPipelineName() != null) {
                    pipelineName = model.getPipelineName();
                }

                // Pipeline name stays empty when the model has none, and a null result from the
                // color conversion skips the status views below.
                statusColor = ColorResolver.toColorHex(model.getStatusHexColor());
            }

            // With a null color, the status name view and triangle are left untouched; nothing
            // here hides them.
            if(statusColor != null) {
                this.tvLeadStatusName.setVisibility(View.VISIBLE);
                TextView statusView = this.tvLeadStatusName;
                statusView.setText(PresentationTextFormatter.statusText(statusName, statusColor, pipelineName, statusView.getPaint()));
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as one without a leading # in hex form.
                this.triangleLeadStatus.setColor(Color.parseColor(statusColor));
            }
        }

        public final void bindTags(BaseLeadModel model) {
            // Hidden up front so a lead with null tags shows no container left over from the
            // holder's previous row.
            this.tagsContainer.setVisibility(View.GONE);
            if(model.getTags() != null) {
                // Converted only when the tag list is non-null; an empty result keeps the
                // container hidden.
                List<String> tags = model.getTagsAsStrings();
                if(tags.isEmpty()) {
                    this.tagsContainer.setVisibility(View.GONE);
                }
                else {
                    this.tagsContainer.setVisibility(View.VISIBLE);
                    this.tagsContainer.setTags(tags, new String[0]);
                }
            }
        }

        public void bindItem(ContactLeadFlexibleItemImpl item) {
            BaseLeadModel model = item.getBaseLeadModel();
            this.bindPrice(model);
            this.bindContact(model);
            this.tvLeadDate.setText(model.getDate());
            this.tvLeadName.setText(model.getName());
            // The task view is reset to hidden on every bind before bindTask receives the closest
            // task.
            this.llTaskInfo.setVisibility(View.GONE);
            // The flag tells the task view whether the lead has no tags.
            this.llTaskInfo.bindTask(this.itemView.getContext(), model.getClosestTask(),
                    model.getTags() == null || model.getTags().isEmpty(), new MarkedTaskStatusFormatter());
            this.bindStatus(model);
            this.bindTags(model);
        }

        public final void bindContact(BaseLeadModel model) {
            this.bindContactNames(model.getContactName(), model.getCompanyName());
        }

        public final void bindContactNames(String contactName, String companyName) {
            String separator;
            // Null names become empty strings, so the length checks and the format below never see
            // null.
            String contact = contactName == null ? "" : contactName;
            String company = companyName == null ? "" : companyName;
            // With neither name, the whole contact line is hidden and no markup is built.
            if(TextUtils.isEmpty(contact) && TextUtils.isEmpty(company)) {
                this.tvLeadContactName.setVisibility(View.GONE);
                return;
            }

            this.tvLeadContactName.setVisibility(View.VISIBLE);
            // The comma goes in only when both parts are present. For example, contact "A" and
            // company "B" give "A, B", while contact "A" alone gives "A".
            if(contact.length() > 0 && company.length() > 0) {
                separator = ", ";
            }
            else {
                separator = "";
            }

            // Contact and separator share the first font color and the company gets the second,
            // each color taken from a string resource; fromHtml then turns the markup into styled
            // text.
            String html = String.format("<font color=%s>%s%s</font><font color=%s>%s</font>", new Object[]{ResourceUtils.getString(R.string.lead_contact_color), contact, separator, ResourceUtils.getString(R.string.lead_company_color), company});
            this.tvLeadContactName.setText(DimensionUtils2.fromHtml(html));
        }

        public void setClickListeners(FlexibleAdapter.OnItemClickListener clickListener) {
            // The position is read when the click happens, not when the listener is made. One
            // listener serves the row, the tags container and its add-tag button, so all three
            // report a click on this row.
            View.OnClickListener listener = view -> clickListener.onItemClick(view, getAdapterPosition());
            this.itemView.setOnClickListener(listener);
            this.tagsContainer.setOnContainerClickListener(listener);
            this.tagsContainer.setOnAddTagClickListener(listener);
        }
    }

    public static final Parcelable.Creator<ContactLeadFlexibleItemImpl> CREATOR = new Parcelable.Creator<ContactLeadFlexibleItemImpl>() {
        @Override
        public ContactLeadFlexibleItemImpl createFromParcel(Parcel parcel) {
            return new ContactLeadFlexibleItemImpl(parcel);
        }

        @Override
        public ContactLeadFlexibleItemImpl[] newArray(int size) {
            return new ContactLeadFlexibleItemImpl[size];
        }
    };
    /**
     * Null until setBaseLeadModel is called; bindItem requires it to be set.
     */
    private BaseLeadModel baseLeadModel;

    public ContactLeadFlexibleItemImpl() {
        super(null);
    }

    public ContactLeadFlexibleItemImpl(Parcel parcel) {
        super(null);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ContactLeadFlexibleViewHolder holder, int position, List payloads) {
        holder.bindItem(this);
        // Reattached on every bind, so the row's click listener replaces the one from the holder's
        // previous item.
        holder.setClickListeners(adapter.mItemClickListener);
    }

    @Override
    public ContactLeadFlexibleViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ContactLeadFlexibleViewHolder(view, adapter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two items wrapping the same model are still distinct.
        return this == other;
    }

    public BaseLeadModel getBaseLeadModel() {
        return this.baseLeadModel;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.card_list_item;
    }

    @Override
    public String getName() {
        // Returns null, and setName below ignores its argument.
        return null;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public void setBaseLeadModel(BaseLeadModel baseLeadModel) {
        this.baseLeadModel = baseLeadModel;
    }

    @Override
    public void setName(String name) {
    }

    /**
     * Writes nothing, so an item rebuilt through CREATOR has no model.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
