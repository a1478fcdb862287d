/*
 * Ignores modelClass and always builds a ResourcesViewModel from the injected repository and
 * account helper. The result is cast to T without a check, so a request for any other class does
 * not fail here; it fails wherever the caller uses the result as that class.
 */
package app.helpcenter.resources.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.icons.AccountCurrentHelper
import app.helpcenter.resources.data.ResourcesRepository
import javax.inject.Inject

class ResourcesViewModelFactory @Inject constructor(
    private val repository: ResourcesRepository,
    private val accountCurrentHelper: AccountCurrentHelper
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ResourcesViewModel(
            resourcesRepository = repository,
            accountCurrentHelper = accountCurrentHelper
        ) as T
}
