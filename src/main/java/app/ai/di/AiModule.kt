/*
 * Builds the AI objects: a Retrofit client for AiApi goes into an AiSuggestionsRepository with the
 * domain and token helpers, and that repository plus a rewrite menu list go into a
 * RewriteInteractor.
 */
package app.ai.di

import retrofit2.Retrofit as r
import app.ai.AiApi as AIRestApi
import app.ai.AiSuggestionsRepository
import app.ai.menu.RewriteMenuList
import app.ai.rewrite.RewriteInteractor
import app.aidomain.AiTokenInteractor
import com.zalravo.prototype.data.repository.account.DomainManager
import javax.inject.Inject
import javax.inject.Named

class AiModule {

    @Inject
    fun provideAiInteractor(
        @Named("CUSTOM_SERVICE_RETROFIT") customServiceRetrofit: r,
        domainManager: DomainManager,
        aiTokenInteractor: AiTokenInteractor
    ): AiSuggestionsRepository {
        // The API client comes from the Retrofit instance named CUSTOM_SERVICE_RETROFIT, so it
        // uses that instance's base URL and converters.
        return AiSuggestionsRepository(
            customServiceRetrofit.create(AIRestApi::class.java),
            domainManager,
            aiTokenInteractor
        )
    }

    /**
     * Each call builds a new menu list.
     */
    fun provideRewriteMenuList(): RewriteMenuList {
        return RewriteMenuList()
    }

    @Inject
    fun provideRewriteInteractor(
        aiInteractor: AiSuggestionsRepository,
        rewriteMenuList: RewriteMenuList
    ): RewriteInteractor {
        return RewriteInteractor(aiInteractor, rewriteMenuList)
    }
}
