package app.customerevents

import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerModel

/**
 * A customer row was tapped: its card is to be opened.
 */
class CustomerOpenEvent(val customerModel: CustomerModel)
