/*
 * Builds the GIF feature's objects. The GifRepository is backed by a GifApi created from the
 * custom-service Retrofit named "CUSTOM_SERVICE_RETROFIT". The GifCacheRepository is built from a
 * context and that same Retrofit. The interactor and the presenter each take both repositories, so
 * the two repository providers feed the last two.
 */
package app.gif

import android.content.Context
import app.api.GifApi
import app.gifcache.GifCacheRepository
import app.gifcache.GifCacheRepositoryImpl
import app.gifpicker.GifInteractor
import app.gifs.GifPresenter
import app.network.CustomServiceRetrofit
import app.filepick.GifRepository
import app.filepick.GifRepositoryImpl
import com.zalravo.prototype.data.repository.account.DomainManager
import javax.inject.Inject
import javax.inject.Named

class GifModule {

    @Inject fun provideGifRepository(
        @Named("CUSTOM_SERVICE_RETROFIT") retrofit: CustomServiceRetrofit,
        domainManager: DomainManager
    ): GifRepository {
        // The API interface is created from the named custom-service Retrofit, and the domain
        // manager is passed alongside it to the repository.
        val gifApi = retrofit.create(GifApi::class.java)
        return GifRepositoryImpl(gifApi, domainManager)
    }

    @Inject fun provideGifCacheRepository(
        @Named("CUSTOM_SERVICE_RETROFIT") retrofit: CustomServiceRetrofit,
        context: Context
    ): GifCacheRepository {
        return GifCacheRepositoryImpl(context, retrofit)
    }

    @Inject fun provideGifInteractor(
        gifRepository: GifRepository,
        gifCacheRepository: GifCacheRepository
    ): GifInteractor {
        return GifInteractor(gifRepository, gifCacheRepository)
    }

    @Inject fun provideGifPresenter(
        gifRepository: GifRepository,
        gifCacheRepository: GifCacheRepository
    ): GifPresenter {
        return GifPresenter(gifRepository, gifCacheRepository)
    }
}
