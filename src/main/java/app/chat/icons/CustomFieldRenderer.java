/*
 * Turns contact custom-field models into single-line TextViews added to a ViewGroup.
 * renderCustomFields walks the field map and chooses how each field becomes text, first by field
 * code and then by numeric type. EMAIL, PHONE and IM values get one row per value through
 * renderField. Other fields are reduced to one string by inline formatting, joinCountryNames,
 * buildRequisitesText or a file-name lookup. Every row goes through addTextView, which inflates
 * the row layout and colours it by the failed flag, and the only state kept is the injected
 * CountryHelper used to resolve country codes.
 */
package app.chat.icons;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravo.prototype.data.util.CountryHelper;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.obviren.mobile.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CustomFieldRenderer implements Serializable {
    /**
     * Resolves a code to a country name, and is used in joinCountryNames only for values of
     * subtype "6".
     */
    public final CountryHelper countryHelper;

    @Inject
    public CustomFieldRenderer(CountryHelper countryHelper) {
        this.countryHelper = countryHelper;
    }


    /**
     * Writes one value as "label: value", where the label comes from the value model's own
     * resources. The value's failed flag picks the red text colour, and an empty value adds
     * nothing.
     */
    public final void  renderField(ViewGroup container, Context context,BaseCustomFieldValueModel model) {
        String value=model.getValue();
        if (!TextUtils.isEmpty(value)) {
            addTextView(container,
                    String.format("%s: %s",
                            model.getNameFromResources(),value),
                    model.isFailed(),
                    context);

        }

    }

    /**
     * The row is inflated from text_custom_field with attachToRoot false, so the explicit addView
     * at the end adds it exactly once. The row is forced to one line with an end ellipsis, so long
     * values are cut rather than wrapped. Empty text adds no view.
     */
    public final void addTextView(ViewGroup container, CharSequence value,
                             boolean mailError,Context context) {
        if (!TextUtils.isEmpty(value)) {
            TextView textView = (com.zalravo.prototype.presentation.view.customviews.TextView) LayoutInflater.from(context)
                    .inflate(R.layout.text_custom_field,container, false);
            textView.setText(value);
            // When mailError is set the field is marked failed and the text turns red; otherwise
            // the caption colour is used.
            if (mailError) {
                textView.setTextColor(ColorResolver.getColor( R.color.due_red ));
            } else {
                textView.setTextColor(ColorResolver.getColor( R.color.textLeadCaptionColor ));
            }
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            container.addView(textView);
        }
    }

    /**
     * Joins the values of a multi-value field into "A, B, C". Values of subtype "6" are treated as
     * codes and resolved through countryHelper, and other values are used as given. The first
     * entry always starts the builder, while later empty names are skipped. For example, values
     * ["DE", "", "FR"], with a helper that returns Germany and France, yield "Germany, France".
     */
    public String joinCountryNames(BaseCustomFieldModel baseCustomFieldModelCountry){
        List<BaseCustomFieldValueModel> countries = baseCustomFieldModelCountry.getBaseCustomFieldValueModels();

        boolean first=true;
        StringBuilder sb= new StringBuilder();
        for (BaseCustomFieldValueModel baseCustomFieldValueModel: countries) {
            String countryName;
            if ("6".equals(baseCustomFieldValueModel.getSubType()))
                 countryName = countryHelper.getCountryNameByCode(baseCustomFieldValueModel.getValue());
            else
                countryName = baseCustomFieldValueModel.getValue();
            if (first) {
                sb=new StringBuilder(countryName);
                first=false;
            }
            else
            if (!TextUtils.isEmpty(countryName)) {
                sb.append(", ").append(countryName);
            }
          }

           return sb.toString();

    }

	/**
	 * Adds the contact's company name as one row inflated from lead_info_contact_custom_field
	 * against the layout's own context. Nothing is added when the name is empty.
	 */
	public void addCompanyName(ContactModel model, ViewGroup layout){
    	if (!TextUtils.isEmpty(model.getCompanyName())) {
			TextView textView = (com.zalravo.prototype.presentation.view.customviews.TextView) LayoutInflater.from(layout.getContext()).inflate(R.layout.lead_info_contact_custom_field,layout, false);
			textView.setText(model.getCompanyName());
			layout.addView(textView);
		}
    }

    /**
     * Renders each entry of the map in the map's iteration order, so row order depends on the map
     * type the caller passes. A null or empty map adds nothing. The boolean argument decides
     * whether the IM values the value model flags are shown.
     */
    public void renderCustomFields(ViewGroup container,
                                                      Map<String, BaseCustomFieldModel> contactCustomFieldsModels,
                                                      Context context,
                                                      boolean skype) {
        if (contactCustomFieldsModels!=null&& contactCustomFieldsModels.size()>0) {

            Set<Map.Entry<String,BaseCustomFieldModel>> customFieldsEntrySet=contactCustomFieldsModels.entrySet();

            for (Map.Entry<String,BaseCustomFieldModel> baseCustomFieldModelEntry : customFieldsEntrySet) {

                BaseCustomFieldModel baseCustomFieldModel = baseCustomFieldModelEntry.getValue();
                List<BaseCustomFieldValueModel> baseCustomFieldValueModels =
                        baseCustomFieldModel.getBaseCustomFieldValueModels();

                String fieldCode = baseCustomFieldModel.getCode();
                // A switch on a null String throws NullPointerException, so a missing code is
                // replaced with "EMPTY", which falls through to the default branch.
                if (null == fieldCode) fieldCode = "EMPTY";
                    // The field's combined output values are both the generic text in the final
                    // else and the gate for adding any row in the default branch.
                    CharSequence value =baseCustomFieldModel.getOutputValues();
                    switch (fieldCode) {

                    case "EMAIL":
                    case "PHONE":
                            // Each non-empty email or phone value gets its own row through
                            // renderField.
                            for (BaseCustomFieldValueModel baseCustomFieldValueModel : baseCustomFieldValueModels) {
                            if(!TextUtils.isEmpty(baseCustomFieldValueModel.getValue())) renderField(container, context, baseCustomFieldValueModel);
                        }
                        break;
                    case "IM":
                        for (BaseCustomFieldValueModel baseCustomFieldValueModel : baseCustomFieldValueModels) {
                            // An IM value is shown only when it is non-empty and either the
                            // boolean argument is true or the value is not flagged. For example,
                            // with the argument false a flagged value is dropped.
                            if  ((skype || !baseCustomFieldValueModel.isSkype()) && !TextUtils.isEmpty(baseCustomFieldValueModel.getValue())) {
                                renderField(container, context, baseCustomFieldValueModel);
                            }
                        }
                        break;
                    default:
                        String outputValue="";
                        // Type 3 shows "Name: yes" when the first value's text equals "1", and
                        // "Name: no" for any other text.
                        if (baseCustomFieldModel.getType() == 3)
                            outputValue= String.format("%s: %s", baseCustomFieldModelEntry.getValue().getName(), baseCustomFieldModel.getBaseCustomFieldValueModels().get(0)
                                    .getValue().equals("1") ? ResourceUtils.getString(R.string.yes) :
                                    ResourceUtils.getString(R.string.no));
                        else if  (baseCustomFieldModel.getType() == 13)

                            outputValue = joinCountryNames(baseCustomFieldModel);
                        else if  (baseCustomFieldModel.getType() == 15)
                                    outputValue = buildRequisitesText(baseCustomFieldModel);
                        else if (baseCustomFieldModel.getType() == 25) {
                            // Type 25 shows only the file_name entry of the first value's map.
                            // With no values, no map or an empty name, outputValue stays "" and
                            // addTextView then adds nothing.
                            if (baseCustomFieldValueModels.size() > 0) {
                                BaseCustomFieldValueModel baseCustomFieldValueModel = baseCustomFieldValueModels.get(0);
                                Map<String, String> imgMap = baseCustomFieldValueModel.getValues();
                                if (imgMap != null) {
                                    String fileName = imgMap.get("file_name");
                                    if (!TextUtils.isEmpty(fileName)) {
                                        outputValue = fileName;
                                    }
                                }
                            }

                        }
                        else
                        outputValue = String.format("%s: %s", baseCustomFieldModelEntry.getValue().getName(),value);

                        // The gate is the field's output values, not outputValue. A row appears
                        // only when both are non-empty, because addTextView also skips empty text.
                        if (!TextUtils.isEmpty(value)) {
                            addTextView(container,
                                    outputValue,
                                    baseCustomFieldModel.isFailed(),
                                    context);
                        }
                        break;
                }
            }

        }
    }
    
    /**
     * Builds labelled lines from the first value's map in a fixed order through PresentationTextFormatter.
     * With a null or empty value list it returns "".
     */
    public final String buildRequisitesText(BaseCustomFieldModel baseCustomFieldModel){
    	String text = "";
		List<BaseCustomFieldValueModel> valueModels = baseCustomFieldModel.getBaseCustomFieldValueModels();
		if (valueModels != null && !valueModels.isEmpty()) {
			BaseCustomFieldValueModel base = valueModels.get(0);
    		// Only the first value's map is read; any further values in the list are ignored.
    		Map<String, String> values = base.getValues();
    		String name = values.get("name");
    		String kpp = values.get("kpp");
    		String vatId = values.get("vat_id");
    		String code = values.get("tax_registration_reason_code");
    		String bankCode = values.get("bank_code");
    		String address = values.get("address");
    		String realAddress = values.get("real_address");
    		
    		text += PresentationTextFormatter.formatField(ResourceUtils.getString(R.string.entity_name), name);
    		text += PresentationTextFormatter.formatField(ResourceUtils.getString(R.string.inn), vatId);
    		text += PresentationTextFormatter.formatField(ResourceUtils.getString(R.string.kpp), kpp);
    		text += PresentationTextFormatter.formatField(ResourceUtils.getString(R.string.ogrn), code);
    		text += PresentationTextFormatter.formatField(ResourceUtils.getString(R.string.bik), bankCode);
    		text += PresentationTextFormatter.formatField(ResourceUtils.getString(R.string.legal_entity_address), address);
    		text += PresentationTextFormatter.formatField(ResourceUtils.getString(R.string.legal_entity_real_address), realAddress);
		}
    	return text;
    }
}
