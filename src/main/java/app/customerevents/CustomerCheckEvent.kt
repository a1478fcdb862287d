package app.customerevents

import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerModel

/**
 * A customer row's checkbox was ticked or cleared in edit mode.
 */
class CustomerCheckEvent(val customerModel: CustomerModel, val isChecked: Boolean)
