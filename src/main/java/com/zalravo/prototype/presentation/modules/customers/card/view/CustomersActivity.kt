/*
 * Shows one customer as a card screen built on the shared card activity, with a status button that
 * reflects the customer's purchase period and next purchase date. After the base content is shown,
 * the name and status are filled in from the card model and the presenter is told the content is
 * on screen. Choosing a status in the change dialog sends it to the presenter, except for the
 * purchase status, which opens a transaction dialog that reads a price and passes the transaction
 * on. A separate dialog sets the next purchase date.
 */
package com.zalravo.prototype.presentation.modules.customers.card.view

import android.graphics.Color
import android.view.View
import butterknife.BindView
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.card.view.CardActivity
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerActivityModel
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel
import com.zalravo.prototype.presentation.modules.customers.viewpager.model.view_model.CustomersPeriodModel
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerTransactionDialogViewModel
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.view.adapter.CustomerTransactionDialogViewHolder
import com.zalravo.prototype.presentation.modules.leads.pipeline.customview.LeadPipelineChangeDialog
import com.zalravo.prototype.presentation.view.customviews.EditText
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R
import app.view.BaseView.ErrorType
import core.customer.CustomerPresenter
import app.customer.card.CustomerCardRouter
import core.customerview.CustomersView
import core.datepicker.DateSelectListener
import caltarex.di.AppComponent
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog as DialogInterface2
import com.afollestad.materialdialogs.MaterialDialog.Builder as MaterialDialogBuilder
import com.afollestad.materialdialogs.GravityEnum
import caltarex.fieldmodel.NamedColorItem
import caltarex.fieldmodel.SectionState
import core.purchasedate.NextPurchaseDateDialog
import core.statusbutton.StatusButtonModel
import app.chat.icons.ColorResolver
import app.chat.icons.DimensionUtils2
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import java.text.SimpleDateFormat

class CustomersActivity : CardActivity<CustomerPresenter, CustomerActivityModel, CustomersView, CustomerFullModel, CustomerCardRouter, CardModel<CustomerFullModel>>(), CustomersView {

    @BindView(R.id.description_title)
    lateinit var descriptionTitle: TextView

    @BindView(R.id.description)
    lateinit var description: TextView

    /**
     * Holds the most recent transaction dialog, which dismissDialog closes only while it is
     * showing.
     */
    private var transactionDialog: DialogInterface2? = null

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.injectCustomersActivity(this)
    }

    override fun showError(errorType: ErrorType?) {
        super.showError(errorType)
    }

    override fun showContent() {
        super.showContent()
        // If the card model or its customer is null, nothing is filled in and onContentShown is
        // not called.
        val data = data
        val cardModel = data?.cardModel
        val customerFullModel = cardModel?.baseModel
        customerFullModel?.let {
            tvName.text = it.name
            updateStatus(it)
            presenter.onContentShown()
        }
    }

    private fun updateStatus(customerFullModel: CustomerFullModel) {
        // A customer without a status id leaves every status view untouched.
        if (customerFullModel.statusId == null) {
            return
        }
        var model: CustomersPeriodModel? = null
        // The first period whose id equals the status id wins, and no match leads to the
        // plain-line branch below.
        for (customersPeriodModel in data.periodModels) {
            if (customerFullModel.statusId == customersPeriodModel.id) {
                model = customersPeriodModel
                break
            }
        }
        // The status button is set only when a period matched and the data model allows status
        // buttons. Otherwise the buttons are hidden and the plain delimiter line is shown.
        if (model != null && data.isShowStatusButton) {
            // The period's colour goes through ColorResolver.toColorHex before Color.parseColor,
            // which throws IllegalArgumentException for a string it cannot parse.
            val color = Color.parseColor(ColorResolver.toColorHex(model.hexColor))
            // A nextDate of 0 counts as no date and gets the empty-date text. Any other value is
            // formatted with the presenter's date pattern.
            statusButtonsView.setStatus(
                    StatusButtonModel(model.name,
                            if (0L != data.cardModel.baseModel.nextDate)
                                resources.getString(R.string.next_purchase_date, SimpleDateFormat(presenter.getDateFormatPattern()).format(data.cardModel.baseModel.nextDate))
                            else
                                resources.getString(R.string.empty_next_purchase_date),
                            -1,
                            color)
            )
            // The delimiter takes the same colour as the status button.
            delimiterView.setBackgroundColor(color)
            delimiterView.visibility = View.VISIBLE
        } else {
            delimiterLine.visibility = View.VISIBLE
            statusButtonsView.visibility = View.GONE
        }
    }

    override fun showChangeStatusDialog(changeDialogViewModel: SectionState<NamedColorItem>) {
        val pipelineChangeDialog = LeadPipelineChangeDialog.newInstance()
        pipelineChangeDialog.setViewModel(changeDialogViewModel)
        pipelineChangeDialog.setOnStatusSelectedListener { newStatusId, colorHex ->
            // the purchase status is confirmed through the transaction dialog
            if (newStatusId == "purchase_id")
                showTransactionDialog()
            else
                presenter.changeStatus(newStatusId)
        }
        pipelineChangeDialog.show(getDialogFragmentManager(), LeadPipelineChangeDialog.TAG)
    }

    fun showTransactionDialog() {
        // The customer is cast out of the card model, and the view model built from it is shared
        // by the view holder and the positive callback.
        val customerTransactionDialogViewModel = CustomerTransactionDialogViewModel(data.cardModel.baseModel as CustomerFullModel)
        // autoDismiss(false) keeps the dialog open after a button press. The negative button
        // closes it through dismissDialog, while the positive button only sends the transaction
        // and leaves the dialog open until dismissDialog is called.
        transactionDialog = MaterialDialogBuilder(this)
                .title(R.string.transaction_gravity)
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.transaction_dialog, true)
                .positiveText(R.string.positive_transaction)
                .autoDismiss(false)
                .negativeText(R.string.dashboard_cancel)
                .onNegative { dialog, which -> dismissDialog() }
                .onPositive { dialog, which ->
                        val price = dialog.findViewById<View>(R.id.transaction_price) as EditText
                        // parseLong throws NumberFormatException on empty or non-numeric text and
                        // on values outside the Long range.
                        val priceValue = java.lang.Long.parseLong(price.text.toString())
                        // The view model's next date and the parsed price are copied onto the
                        // customer model before the presenter receives the view model.
                        customerTransactionDialogViewModel.customerFullModel.nextDate = customerTransactionDialogViewModel.nextDate
                        customerTransactionDialogViewModel.price = priceValue
                        customerTransactionDialogViewModel.customerFullModel.price = priceValue
                        presenter.addTransaction(customerTransactionDialogViewModel)
                }
                .build()
        // Receives the dialog's custom view, the shared view model and the positive button before
        // show() is called, and the holder object itself is not kept.
        CustomerTransactionDialogViewHolder(
                transactionDialog?.getCustomView(),
                customerTransactionDialogViewModel,
                transactionDialog?.getActionButton(DialogAction.POSITIVE))
        transactionDialog?.show()
    }

    override fun dismissDialog() {
        transactionDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onBackPressed() {
        // Registered listeners get the back press in order, and the first one that consumes it
        // keeps the screen open.
        for (errorHandler in onBackPressedListeners) {
            if (errorHandler.consumeBackPress()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun showNoData() {
        // One fixed no-rights message is shown whatever the entity, and then the screen closes.
        runOnUiThread { ToastUtils.showToast(R.string.no_rights_customer_card, this@CustomersActivity) }
        finish()
    }

    override fun showLoadedContent() {
        super.showLoadedContent()

        // The buttons are set up after the base has loaded. The first click passes
        // presenter::showDialog through the card's action interceptor, and the second opens the
        // next-purchase-date dialog.
        statusButtonsView.initButtons()
        statusButtonsView.setClickListeners(
                { presenter.getCardUserActionInterceptor().intercept(presenter::showDialog) },
                { showNextPurchaseDateDialog() })
        // Both timestamp views get 4 dp of top padding, converted to pixels for this screen's
        // density.
        getNewCreatedAtTextView().setPadding(0, DimensionUtils2.dpToPx(this@CustomersActivity, 4), 0, 0)
        getNewDeletedAtTextView().setPadding(0, DimensionUtils2.dpToPx(this@CustomersActivity, 4), 0, 0)
    }

    override fun getTitleText(model: BaseModel?): String {
        // The title is the customer string, " #" and the model id, so id 42 gives "<customer>
        // #42". A null model puts "null" after the hash.
        return StringBuilder().append(ResourceUtils.getString(R.string.customer)).append(" #").append(model?.id).toString()
    }

    override fun onEditClick() {
        presenter.openEditScreen(this, null)
    }

    override fun newComponentBuilder(): AppComponent.Builder {
        // The root component serves injectCustomersActivity and the customer card's objects itself,
        // so the base builder needs no customer module.
        return super.newComponentBuilder()
    }

    override fun onPageSelected(position: Int) {
    }


    companion object {

        val tabKey = "TAB_KEY"
        private val nextPurchaseDateDialogTag = "DialogChangeNextPurchaseDate"
    }

    private fun showNextPurchaseDateDialog() {
        // Builds a fresh view model from the current customer. The listener passes the chosen time
        // and its second argument to presenter.setNextPurchaseDate and then dismisses the dialog.
        val customerTransactionDialogViewModel = CustomerTransactionDialogViewModel(data.cardModel.baseModel as CustomerFullModel)
        val nextPurchaseDateDialog = NextPurchaseDateDialog(customerTransactionDialogViewModel, presenter.getDateFormatPattern())
        nextPurchaseDateDialog.setOnDateSelectedListener(object : DateSelectListener {
            override fun onDateSelected(timeInMillis: Long, resources: Int) {
                presenter.setNextPurchaseDate(timeInMillis, resources)
                nextPurchaseDateDialog.dismiss()
            }
        })
        nextPurchaseDateDialog.show(getDialogFragmentManager(), nextPurchaseDateDialogTag)
    }
}
