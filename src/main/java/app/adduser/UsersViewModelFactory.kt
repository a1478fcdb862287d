/*
 * Builds both users view models from one set of shared dependencies: the form's view model gets
 * all six, the list's only the repository and the login interactor.
 */
package app.adduser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.icons.AccountCurrentHelper
import app.login.LoginInteractor
import app.preferences.AccountPreferenceUtils
import app.realm.RealmRepository
import app.users.UsersRepository
import com.zalravo.prototype.data.repository.catalogs.CatalogRepository

/**
 * Makes the users screens' view models: the users list's and the user form's.
 */
class UsersViewModelFactory(private val accountCurrentHelper: AccountCurrentHelper,
                            private val loginInteractor: LoginInteractor,
                            private val usersRepository: UsersRepository,
                            private val accountPreferenceUtils: AccountPreferenceUtils,
                            private val realmRepository: RealmRepository,
                            private val catalogRepository: CatalogRepository) : ViewModelProvider.Factory {

    /**
     * Only AddUserViewModel is matched by class, and any other requested class gets a
     * UsersViewModel. The cast to T is not checked here, which is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass == AddUserViewModel::class.java) {
            AddUserViewModel(accountCurrentHelper, loginInteractor, usersRepository, accountPreferenceUtils,
                realmRepository, catalogRepository) as T
        } else {
            UsersViewModel(usersRepository, loginInteractor) as T
        }
}
