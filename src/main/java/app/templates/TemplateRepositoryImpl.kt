/*
 * Loads templates for the current account and toggles favorites through TemplateApi, and passes
 * both calls through the reAuth transformer.
 */
package app.templates

import caltarex.zi0.e
import app.preferences.AccountPreferenceUtils
import app.login.LoginInteractor
import app.errors.EmptyResultException
import app.network.rx.RxTransformers
import app.templatesource.TemplateApi
import com.zalravo.prototype.presentation.modules.pickers.message_templates.data.TemplateEntity

internal class TemplateRepositoryImpl(
    private val repository: TemplateApi,
    private val reauthInteractor: LoginInteractor,
    private val accountPreferenceUtils: AccountPreferenceUtils
) : TemplateRepository {

    override fun getTemplates(): e<List<TemplateEntity>> {
        return repository.templates(accountPreferenceUtils.getAccountId())
            .i(RxTransformers.reAuth(reauthInteractor))
            .l0 { throwable: Throwable? -> (handleTemplatesError(throwable)) }
    }

    /**
     * Unlike getTemplates, no error is mapped here.
     */
    override fun setFavorite(id: String, favorite: Boolean): e<Void?> {
        return repository.setFavorite(id, favorite)
            .i(RxTransformers.reAuth(reauthInteractor))
    }

    companion object {
        private fun handleTemplatesError(error: Throwable?): e<List<TemplateEntity>> {
            // Any other throwable, null included, is handed to e.G unchanged.
            return if (error is EmptyResultException) e.U(emptyList())
            else e.G(error)
        }
    }
}
