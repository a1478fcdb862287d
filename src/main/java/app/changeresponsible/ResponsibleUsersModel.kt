package app.changeresponsible

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel

/**
 * The users of the account one can make responsible, as (id, name) pairs in the account's order.
 */
class ResponsibleUsersModel(val users: List<Pair<String, String>>) : PreparebleModel {

    private var prepared = false

    override fun isPrepared(): Boolean = prepared

    override fun setPrepared(prepared: Boolean) {
        this.prepared = prepared
    }

    override fun isEmpty(): Boolean = users.isEmpty()
}
