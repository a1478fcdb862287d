/*
 * Stores the given ModelTransferRepository in the modelTransferRepository field inherited from
 * BaseRouter, and adds nothing else.
 */
package app.transfer

import app.navigation.BaseRouter
import com.zalravo.prototype.data.util.ModelTransferRepository

class ModelTransferUseCase(modelTransferRepository: ModelTransferRepository) :
    BaseRouter() {
    init {
        this.modelTransferRepository = modelTransferRepository
    }
}
