/*
 * Builds a ChangeFieldPresenter from the three dependencies it is given and holds no state of its
 * own.
 */
package app.changefield.module

import app.account.AccountRepository
import app.changefield.ChangeFieldPresenter
import app.network.NetworkDataSource
import caltarex.customfields.CustomFieldsRepository

/**
 * Makes the change-fields dialog's presenter (ChangeFieldComponentBuilder keeps one per dialog).
 */
class ChangeFieldModule {

    /**
     * Each call returns a new presenter; nothing here is cached.
     */
    fun providePresenter(customFieldsRepository: CustomFieldsRepository, accountRepository: AccountRepository,
                         networkDataSource: NetworkDataSource): ChangeFieldPresenter =
        ChangeFieldPresenter(customFieldsRepository, accountRepository, networkDataSource)
}
