/*
 * Binds one catalog element row: name, link checkbox, editable quantity, selectable price, article
 * number, and an expandable block of custom fields. bindElement resets the recycled holder, fills
 * every view from the model and installs fresh listeners; the listeners then write straight into
 * the model and report changes through the element action listener. The isEditingQuantity flag is
 * shared by the focus listener and the text watcher, so typed text only reaches the model while a
 * linked element's quantity field has focus. Leaving the field or pressing done ends editing and
 * reports the change with a true flag, while checkbox, row and price changes report with false.
 */
package com.zalravo.prototype.presentation.modules.catalog.list.view.adapter;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import app.chat.icons.DimensionUtils2;
import app.chat.icons.CustomFieldRenderer;
import app.chat.icons.ResourceUtils;
import app.chat.icons.PriceFormatter;
import app.holder.BaseViewHolder;
import app.picker.ChatContactItem;
import app.picker.ChatPickerDialog;
import app.picker.ChatPickerParams;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.modules.catalog.list.model.viewmodel.CatalogElementModel;
import com.zalravo.prototype.presentation.modules.catalog.list.model.viewmodel.CatalogElementViewModelFlexible;
import com.zalravo.prototype.presentation.modules.catalog.list.view.CatalogElementsListFragment;
import com.zalravo.prototype.presentation.view.customviews.CheckBox;
import com.zalravo.prototype.presentation.view.customviews.EditText;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

public final class CatalogElementModelViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_primary)
    public TextView tvPrimary;
    @BindView(R.id.checkbox)
    public CheckBox checkBox;
    @BindView(R.id.custom_fields_container)
    public TextView customFieldsContainer;
    @BindView(R.id.et_quantity)
    public EditText etQuantity;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_article)
    public TextView tvArticle;
    @BindView(R.id.more_image_button)
    public AppCompatImageView moreButton;
    @BindView(R.id.prices_arrow)
    public AppCompatImageView pricesArrow;
    @BindView(R.id.more_image_button_container)
    public FrameLayout moreButtonContainer;
    @BindColor(R.color.textColorSecondary)
    public int grayColor;
    @BindColor(R.color.textColorPrimary)
    public int textColorPrimary;

    @Inject
    public CustomFieldRenderer presenter;

    // Set while the quantity field has focus on a linked element
    public boolean isEditingQuantity = false;

    // Quantity watcher of the current binding, replaced on each bind
    private TextWatcher quantityWatcher;

    /**
     * Injection runs before view binding so the renderer is available, then the quantity field is
     * capped at 15 characters.
     */
    public CatalogElementModelViewHolder(View itemView) {
        super(itemView);
        ZalravoApp.getAppComponent().injectCatalogElementModelViewHolder(this);
        ButterKnife.bind(this, itemView);
        etQuantity.setEditTextMaxLength(15);
    }

    /**
     * Because holders are recycled, every view state and listener is reset here from the model
     * rather than carried over from the element shown before.
     */
    public void bindElement(CatalogElementViewModelFlexible item, final View.OnFocusChangeListener changeListener, CatalogElementsListFragment.ElementActionListener listener) {
        final CatalogElementModel model = item.getCatalogElementModel();
        isEditingQuantity = false;
        etQuantity.setFocusableInTouchMode(model.isLinked());
        tvPrimary.setText(model.getName());
        // Clearing the listener first keeps setChecked from firing a listener left by the previous
        // binding.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setChecked(model.isLinked());
        updateCustomFieldsVisibility(item);
        updatePrice(model, listener);
        updateArticle(model);
        initOnClickListeners(item, model, changeListener, listener);
        updateCustomFieldsText(model);
        // Runs while the previous watcher may still be attached, which is harmless because
        // isEditingQuantity was just cleared and that watcher returns early.
        updateQuantityText(model, changeListener);
        // The previous watcher holds the previous model, so it is removed to stop typed text from
        // updating the wrong element.
        if (quantityWatcher != null) {
            etQuantity.removeTextChangedListener(quantityWatcher);
        }
        quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isEditingQuantity) {
                    return;
                }
                String str = s.toString();
                // Skips text that already matches the model's float text, e.g. "2.0" for 2f; "2"
                // does not match and simply parses back to 2f.
                if (str.equals(String.valueOf(model.getQuantity()))) {
                    return;
                }
                // Empty text means zero, and unparsable text such as "." is ignored so the model
                // keeps its last valid quantity.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        float value = Float.parseFloat(str);
                        model.setQuantity(value);
                    } catch (Exception ignored) {
                    }
                } else {
                    model.setQuantity(0);
                }
            }
        };
        etQuantity.addTextChangedListener(quantityWatcher);
        updateMoreButtonVisibility(model);
        rotateMoreButton(item);
    }

    /**
     * Row and checkbox clicks toggle the link state; the more button only expands when the element
     * has custom field text.
     */
    public final void initOnClickListeners(final CatalogElementViewModelFlexible item, final CatalogElementModel model, final View.OnFocusChangeListener changeListener,
                                      final CatalogElementsListFragment.ElementActionListener listener) {
        itemView.setOnClickListener(v -> {
            toggleLinked(v, model, changeListener);
            if (listener != null)
                listener.onElementChanged(model, false);
        });
        checkBox.setOnClickListener(v -> {
            toggleLinked(v, model, changeListener);
            if (listener != null)
                listener.onElementChanged(model, false);
        });
        moreButtonContainer.setOnClickListener(v -> {
            if (model.getCustomFieldsString().length() > 0) {
                item.setExpanded(!item.isExpanded());
                updateCustomFieldsVisibility(item);
                rotateMoreButton(item);
            }
        });
        etQuantity.setOnFocusChangeListener((v, hasFocus) -> {
            // Focus on an unlinked element never starts an edit and always tells the change
            // listener focus is gone.
            if (model.isLinked()) {
                if (hasFocus) {
                    isEditingQuantity = true;
                    checkBox.setChecked(true);
                    // The change listener is told about focus here and again inside
                    // selectQuantityText, so it gets two true notifications.
                    changeListener.onFocusChange(v, hasFocus);
                    selectQuantityText(v, model, changeListener);
                } else {
                    // Only a focus loss that ends an edit reports the element as changed with the
                    // true flag.
                    if (isEditingQuantity) {
                        listener.onElementChanged(model, true);
                        isEditingQuantity = false;
                    }
                    changeListener.onFocusChange(v, false);
                }
            } else {
                changeListener.onFocusChange(v, false);
                isEditingQuantity = false;
            }
        });
        etQuantity.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts either the IME done action or a hardware Enter key-down event.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String quantityString = etQuantity.getText().toString();
                if (quantityString.isEmpty()) {
                    quantityString = "0";
                    etQuantity.setText("0");
                }
                etQuantity.setTextColor(grayColor);
                try {
                    // Invalid text leaves the quantity unchanged; clearing focus next triggers the
                    // focus listener, which reports the edit.
                    setQuantityFromText(model, quantityString);
                } catch (NumberFormatException ignored) {
                }
                etQuantity.clearFocus();
            }
            // Returning false lets the default editor action handling run as well.
            return false;
        });
    }

    /**
     * Moves the cursor to the end of the existing text so typing appends to the current quantity.
     */
    public final void selectQuantityText(View v, CatalogElementModel model, View.OnFocusChangeListener changeListener) {
        changeListener.onFocusChange(v, true);
        String etQuantityText = etQuantity.getText().toString();
        etQuantity.setSelection(etQuantityText.length());
    }

    public final void toggleLinked(View v, CatalogElementModel model, View.OnFocusChangeListener changeListener) {
        model.setLinked(!model.isLinked());
        checkBox.setChecked(model.isLinked());

        // Linking an element whose quantity shows "0" bumps it to 1 so a newly linked element
        // never has zero quantity.
        if (model.isLinked()) {
            if (etQuantity.getText().toString().equals("0")) {
                etQuantity.setText("1");
                model.setQuantity(1f);
            }
            etQuantity.setFocusableInTouchMode(true);
        } else {
            // Unlinking resets the model quantity to ResourceUtils.DEFAULT_VALUE while the field
            // displays "0" and becomes unfocusable.
            setQuantityFromText(model, ResourceUtils.DEFAULT_VALUE);
            etQuantity.setText("0");
            etQuantity.clearFocus();
            etQuantity.setFocusableInTouchMode(false);
        }
    }

    public final void rotateMoreButton(CatalogElementViewModelFlexible item) {
        // Animates to an absolute angle, 180 when expanded and 0 when collapsed, so repeated calls
        // leave the arrow where it is.
        final float fromRotation = item.isExpanded() ? 180 : 0;
        moreButton.animate().rotation(fromRotation).start();
    }

    public final void updateMoreButtonVisibility(CatalogElementModel model) {
        if (model.getCustomFieldsString().length() > 0) {
            moreButtonContainer.setVisibility(View.VISIBLE);
        } else {
            moreButtonContainer.setVisibility(View.GONE);
        }
    }

    public final void showPriceDialog(CatalogElementModel model, String currencyCode, CatalogElementsListFragment.ElementActionListener listener) {
        List<ChatContactItem> items = new ArrayList<>();
        // Dialog rows are built in the same order as getPriceItems, so the index picked in the
        // dialog maps straight back to a price.
        for (final BaseCustomFieldModel price : model.getPriceItems()) {
            items.add(new ChatContactItem(buildPriceText(price, currencyCode), null, null));
        }

        final ChatPickerDialog.Companion companion = ChatPickerDialog.Companion;
        final ChatPickerDialog chatPickerDialog = companion.build();
        chatPickerDialog.setParams(new ChatPickerParams("", items, integer -> {
            final BaseCustomFieldModel affectedPrice = model.getPriceItems().get(integer);
            model.setCurrentPrice(affectedPrice);
            model.setPriceId(affectedPrice.getId());
            updatePrice(model, listener);
            listener.onElementChanged(model, false);
            // The callback is a Kotlin function, so it must return Unit.
            return Unit.INSTANCE;
        }));
        // Assumes the holder's context is a FragmentActivity; any other context throws
        // ClassCastException here.
        FragmentActivity hostActivity = (FragmentActivity) itemView.getContext();
        chatPickerDialog.show(hostActivity.getSupportFragmentManager(), companion.getTag());
    }

    public final void updateArticle(CatalogElementModel model) {
        final String articleNumber = model.getArticleNumber();
        if (TextUtils.isEmpty(articleNumber)) {
            tvArticle.setVisibility(View.GONE);
        } else {
            // Prefixes the article number with the numero sign; an empty or null article hides the
            // view.
            final String articleString = String.format("\u2116 %s", articleNumber);
            tvArticle.setText(articleString);
            tvArticle.setVisibility(View.VISIBLE);
        }
    }

    public final void setQuantityFromText(CatalogElementModel model, String text) {
        // Empty text falls back to the default value, while non-numeric text throws
        // NumberFormatException to the caller.
        float value = Float.parseFloat(TextUtils.isEmpty(text) ? ResourceUtils.DEFAULT_VALUE : text);
        model.setQuantity(value);
    }

    public final void updatePrice(CatalogElementModel model, CatalogElementsListFragment.ElementActionListener listener) {
        // Without a current price both the price text and its arrow are hidden and lose nothing
        // else, since their old click listeners stay set.
        if (model.getCurrentPrice() != null) {
            final BaseCustomFieldModel currentPrice = model.getCurrentPrice();
            final String currencyCode = model.getCurrencyCode();
            final SpannableStringBuilder productPriceStringBuilder = new SpannableStringBuilder();
            // The leading " x " makes the price read as a multiplier after the quantity field.
            productPriceStringBuilder.append(" x ").append(buildPriceText(currentPrice, model.getCurrencyCode()));
            tvPrice.setText(productPriceStringBuilder);
            tvPrice.setOnClickListener(v -> showPriceDialog(model, currencyCode, listener));
            pricesArrow.setOnClickListener(v -> showPriceDialog(model, currencyCode, listener));
            tvPrice.setVisibility(View.VISIBLE);
            pricesArrow.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setVisibility(View.GONE);
            pricesArrow.setVisibility(View.GONE);
        }
    }

    public final void updateQuantityText(CatalogElementModel model, View.OnFocusChangeListener changeListener) {
        float quantity = model.getQuantity();
        // Whole values show without decimals: 3f becomes "3", while 2.5f stays "2.5".
        long rounded = (long) quantity;
        String quantityString;
        if (quantity == rounded)
            quantityString = String.format("%d", rounded);
        else
            quantityString = String.valueOf(quantity);
        etQuantity.setText(quantityString);
    }

    public final CharSequence buildPriceText(BaseCustomFieldModel field, String currencyCode) {
        // Uses only the first value of the price field, so each price field must have at least one
        // value.
        final BaseCustomFieldValueModel fieldValue = field.getBaseCustomFieldValueModels().get(0);
        final String priceValue = PriceFormatter.formatPrice(fieldValue.getValue(), currencyCode);
        final int currencySpanColor = DimensionUtils2.getColor(itemView.getContext(), R.color.textLeadCaptionColor);
        // The field name is shown in parentheses in the caption color after the formatted value.
        final SpannableString coloredSpanCurrency = createColoredSpan("(" + field.getName() + ")", currencySpanColor);
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(priceValue).append(" ").append(coloredSpanCurrency);
        return sb;
    }

    public final SpannableString createColoredSpan(String text, int color) {
        final SpannableString coloredString = new SpannableString(text);
        final ForegroundColorSpan fcs = new ForegroundColorSpan(color);
        // The span covers the whole text, and the inclusive flags extend it to text later inserted
        // at either edge.
        coloredString.setSpan(fcs, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return coloredString;
    }

    public final void updateCustomFieldsText(CatalogElementModel model) {
        customFieldsContainer.setText(model.getCustomFieldsString());
    }

    public final void updateCustomFieldsVisibility(CatalogElementViewModelFlexible item) {
        customFieldsContainer.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
    }
}
