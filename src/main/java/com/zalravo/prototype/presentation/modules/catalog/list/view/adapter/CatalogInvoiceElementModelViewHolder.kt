/*
 * Binds one invoice row of a catalog list and lets a tap expand it to show its custom-field text.
 * bind fills the name, the status, a pluralised positions count and the price, then syncs the
 * custom-field container, the more button and its arrow from the view model's expanded flag. That
 * flag lives in the view model rather than the holder, so a recycled holder shows each item's own
 * state after bind. A row click flips the flag through toggleExpanded and re-runs the same three
 * updates, but only when the item has custom-field text.
 */
package com.zalravo.prototype.presentation.modules.catalog.list.view.adapter

import android.view.View
import android.widget.FrameLayout
import app.chat.icons.CurrencyUtils
import app.chat.icons.ResourceUtils
import app.holder.BaseViewHolder
import butterknife.BindColor
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.modules.catalog.list.model.viewmodel.CatalogElementModel
import com.zalravo.prototype.presentation.modules.catalog.list.model.viewmodel.CatalogElementViewModelFlexible
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R

class CatalogInvoiceElementModelViewHolder(view: View) : BaseViewHolder<CatalogElementViewModelFlexible>(view) {

    @BindView(R.id.tv_invoice_name)
    lateinit var tvPrimary: TextView

    @BindView(R.id.tv_invoice_status)
    lateinit var tvElementStatus: TextView

    @BindView(R.id.tv_invoice_quantity)
    lateinit var tvProductAmount: TextView

    @BindView(R.id.tv_invoice_price)
    lateinit var tvPrice: TextView

    @BindView(R.id.custom_fields_container)
    lateinit var customFieldsContainer: TextView

    @BindView(R.id.more_image_button)
    lateinit var moreButton: FrameLayout

    @BindColor(R.color.textColorPrimary)
    @JvmField var textColorPrimary: Int = 0

    @BindColor(R.color.textColorSecondary)
    @JvmField var grayColor: Int = 0

    /**
     * Injection runs first, then ButterKnife binds the annotated views and colors from the given
     * row view, so the fields below are ready once construction ends.
     */
    init {
        ZalravoApp.appComponent.injectCatalogInvoiceElementViewHolder(this)
        ButterKnife.bind(this, view)
    }

    /**
     * With an empty custom-field string a tap does nothing, so such rows never expand; otherwise
     * the flag is inverted and visibility, text and arrow follow the new value.
     */
    fun toggleExpanded(view: View, model: CatalogElementModel, catalogElementViewModel: CatalogElementViewModelFlexible) {
        val itemHeight = model.getCustomFieldsString()
        if (itemHeight.isNotEmpty()) {
            catalogElementViewModel.setExpanded(!catalogElementViewModel.isExpanded())
            updateCustomFieldsVisibility(catalogElementViewModel)
            updateCustomFieldsText(catalogElementViewModel)
            rotateArrow(catalogElementViewModel)
        }
    }

    fun rotateArrow(catalogElementViewModel: CatalogElementViewModelFlexible) {
        // Expanded turns the more button upside down at 180 degrees; collapsed animates it back to
        // 0.
        var rotation = if (catalogElementViewModel.isExpanded()) 180f else 0f
        moreButton.animate().rotation(rotation).start()
    }

    fun updateMoreButtonVisibility(viewModel: CatalogElementViewModelFlexible) {
        val customFieldsText = viewModel.getCatalogElementModel().getCustomFieldsString()
        val visibility = if (customFieldsText.isNotEmpty()) View.VISIBLE else View.GONE
        moreButton.visibility = visibility
    }

    fun updateCustomFieldsText(catalogElementViewModel: CatalogElementViewModelFlexible) {
        if (catalogElementViewModel.isExpanded()) {
            var customFieldsText: CharSequence = catalogElementViewModel.getCatalogElementModel().getCustomFieldsString()
            if (customFieldsText.lastOrNull() != null) {
                // Drop a single trailing whitespace character
                if (customFieldsText.last().isWhitespace()) {
                    // E.g. "Size: L\n" becomes "Size: L", while "Size: L\n\n" keeps one newline.
                    customFieldsText = customFieldsText.subSequence(0, customFieldsText.length - 1)
                }
                customFieldsContainer.setText(customFieldsText)
            }
        } else {
            // Collapsing clears the text, and updateCustomFieldsVisibility hides the container.
            customFieldsContainer.setText("")
        }
    }

    fun bindPrice(model: CatalogElementModel) {
        tvPrice.visibility = View.VISIBLE
        // A missing current price still shows a zero amount in the element's currency, while a
        // price with no values gets an empty text from formatPrice.
        val price = if (model.getCurrentPrice() != null) {
            formatPrice(model.getCurrentPrice(), model.getCurrencyCode())
        } else {
            CurrencyUtils.formatPriceWithCurrency(0, model.getCurrencyCode())
        }
        tvPrice.text = price
    }

    fun bind(catalogElementViewModel: CatalogElementViewModelFlexible) {
        val catalogElementModel = catalogElementViewModel.getCatalogElementModel()
        tvPrimary.setText(catalogElementModel.getName())
        tvElementStatus.setText(catalogElementModel.getInvoiceStatusSpan())
        // E.g. an amount of 3 gives "3 " followed by the plural form of the positions resource
        // chosen for 3.
        var catalog = catalogElementModel.getProductsAmount().toString() + " " + ResourceUtils.getQuantityString(R.plurals.positions, catalogElementModel.getProductsAmount())
        tvProductAmount.setText(catalog)
        updateCustomFieldsVisibility(catalogElementViewModel)
        bindPrice(catalogElementModel)
        // The listener is reassigned on each bind, so a recycled row toggles the item it now
        // shows.
        setItemClickListener(catalogElementViewModel, catalogElementModel)
        updateCustomFieldsText(catalogElementViewModel)
        updateMoreButtonVisibility(catalogElementViewModel)
        rotateArrow(catalogElementViewModel)
    }

    fun formatPrice(baseCustomFieldValueModel: BaseCustomFieldModel, currencyName: String): CharSequence {
        val value = baseCustomFieldValueModel.getBaseCustomFieldValueModels()
        // Only the first value of the price field is formatted; an empty value list gives an empty
        // text.
        if (value.isNotEmpty()) {
            val price = baseCustomFieldValueModel.getBaseCustomFieldValueModels()[0].getValue()
            return CurrencyUtils.getPriceWithCurrency(price, currencyName)
        }
        return ""
    }

    fun updateCustomFieldsVisibility(catalogElementViewModel: CatalogElementViewModelFlexible) {
        customFieldsContainer.visibility = if (catalogElementViewModel.isExpanded()) View.VISIBLE else View.GONE
    }

    fun setItemClickListener(catalogElementViewModel: CatalogElementViewModelFlexible, model: CatalogElementModel) {
        itemView.setOnClickListener { view ->
            toggleExpanded(view, model, catalogElementViewModel)
        }
    }
}
