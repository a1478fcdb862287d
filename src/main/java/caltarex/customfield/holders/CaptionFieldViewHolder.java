/*
 * Binds a caption row that invites the user to add a phone, an email, a messenger or a generic
 * entry, and decides what a tap on it does. Both bind paths set the same caption text and size.
 * bindNewItem works from a CustomFieldItem and turns the caption red when the matching custom
 * field failed with no values. bindSection works from a ContactDataSection and never marks an
 * error. In either path a tap adds a field or row at the holder's adapter position, or passes the
 * entity type and new-model flag to actionHandler.
 */
package caltarex.customfield.holders;

import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.ElementModelItem;
import app.items.CustomFieldItem;
import app.chat.icons.ColorResolver;
import app.chat.icons.DimensionUtils2;
import app.chat.icons.EntityActionHandler;
import app.chat.icons.EntityActionHandlerImpl;
import app.chat.icons.ResourceUtils;

import com.zalravo.prototype.presentation.adapter.lead.edit.vh.CaptionViewHolder;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.modules.customers.card.edit.section.ContactDataSection;
import com.obviren.mobile.R;

import java.util.Collection;
import java.util.List;

public class CaptionFieldViewHolder extends CaptionViewHolder {

    /**
     * Handles taps when the row is not in add mode; it is a public field set to an
     * EntityActionHandlerImpl, so callers can swap it before binding.
     */
    public EntityActionHandler actionHandler = new EntityActionHandlerImpl();

    public CaptionFieldViewHolder(View itemView) {
        super(itemView);
    }

    public void bindNewItem(CustomFieldItem element, String elementCode, boolean showTransition, boolean forceShowNullFieldError) {
        int textRes;
        boolean hasFailedField;
        // Only PHONE, EMAIL and IM get their own caption and an error check; any other code gets
        // the generic add caption and is never shown as failed.
        switch (elementCode) {
            case "PHONE":
                textRes = R.string.add_phone;
                hasFailedField = isEmptyFailedField(element, "PHONE");
                break;
            case "EMAIL":
                textRes = R.string.add_email;
                hasFailedField = isEmptyFailedField(element, "EMAIL");
                break;
            case "IM":
                textRes = R.string.add_messenger;
                hasFailedField = isEmptyFailedField(element, "IM");
                break;
            default:
                textRes = R.string.add;
                hasFailedField = false;
                break;
        }
        setCaption(ResourceUtils.getString(textRes));
        // Size and colour are set on every bind, so a recycled view never keeps the look of the
        // row it showed before; the resolved dimension is applied as pixels through
        // COMPLEX_UNIT_PX.
        tvCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils2.resolveDimension(tvCaption.getContext(), R.dimen.main_text_size));

        if (hasFailedField) {
            tvCaption.setTextColor(ColorResolver.getColor(R.color.due_red));
        } else {
            tvCaption.setTextColor(ColorResolver.getColor(R.color.textLeadCaptionColor));
        }

        // Either flag turns the tap into adding a field; getAdapterPosition is read inside the
        // listener at tap time, so the position reflects rows inserted or removed since binding.
        if (showTransition || forceShowNullFieldError) {
            itemView.setOnClickListener(view -> {
                element.addField(getAdapterPosition(), elementCode);
            });
        } else {
            itemView.setOnClickListener(view -> {
                actionHandler.handle(itemView.getContext(), element.getElementType(), element.getModel().isNewModel());
            });
        }
    }

    public void bindSection(ContactDataSection element, String elementCode, boolean enableEditMode, RecyclerView.Adapter adapter) {
        CompanyModel model = element.getModel();
        int textRes;
        switch (elementCode) {
            case "PHONE":
                textRes = R.string.add_phone;
                break;
            case "EMAIL":
                textRes = R.string.add_email;
                break;
            case "IM":
                textRes = R.string.add_messenger;
                break;
            default:
                textRes = R.string.add;
                break;
        }
        setCaption(ResourceUtils.getString(textRes));
        tvCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils2.resolveDimension(tvCaption.getContext(), R.dimen.main_text_size));

        // In edit mode the position is read at tap time and passed with the adapter to addRow;
        // otherwise the tap goes to actionHandler with the model captured at bind time.
        if (enableEditMode) {
            itemView.setOnClickListener(view -> {
                element.addRow(getAdapterPosition(), adapter);
            });
        } else {
            itemView.setOnClickListener(view -> {
                actionHandler.handle(itemView.getContext(), model.getEntityType(), model.isNewModel());
            });
        }
    }

    // true when the first failed field with the given code has no values
    public final boolean isEmptyFailedField(CustomFieldItem element, String fieldCode) {
        // Example: a failed PHONE field with a null or empty value list gives true, and one with a
        // single value gives false; the loop stops at that first failed match. A
        // non-ElementModelItem always gives false.
        boolean emptyField = false;
        if (element instanceof ElementModelItem) {
            Collection<BaseCustomFieldModel> customFields = ((ElementModelItem<?, ?>)element).getModel().getCustomFields().values();
            for (BaseCustomFieldModel customFieldModel : customFields) {
                if(fieldCode.equals(customFieldModel.getCode()) && customFieldModel.isFailed()) {
                    List<BaseCustomFieldValueModel> valueModels = customFieldModel.getBaseCustomFieldValueModels();
                    if (valueModels == null || valueModels.size() <= 0) {
                        emptyField = true;
                    }
                    break;
                }
            }
        }
        return emptyField;
    }
}
