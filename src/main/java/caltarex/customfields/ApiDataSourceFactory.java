/*
 * Dagger factory that builds a new CustomFieldsRepository on every get(), drawing a
 * RetrofitApiFactory from the provider each time. create() is the static entry point that wraps a
 * provider in this factory.
 */
package caltarex.customfields;

import dagger.internal.Factory;

import com.zalravo.prototype.data.util.RetrofitApiFactory;

import javax.inject.Provider;

public final class ApiDataSourceFactory implements Factory<CustomFieldsRepository> {
    public final Provider<RetrofitApiFactory> provider;

    public ApiDataSourceFactory(Provider<RetrofitApiFactory> provider) {
        this.provider = provider;
    }

    @Override
    public CustomFieldsRepository get() {
        return new CustomFieldsRepository(provider.get());
    }

    public static Factory<CustomFieldsRepository> create(Provider<RetrofitApiFactory> provider) {
        return new ApiDataSourceFactory(provider);
    }
}
