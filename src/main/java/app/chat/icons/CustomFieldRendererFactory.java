/*
 * Dagger factory that builds a new CustomFieldRenderer on each get call, passing in the
 * CountryHelper that its provider supplies at that moment.
 */
package app.chat.icons;

import dagger.internal.Factory;

import com.zalravo.prototype.data.util.CountryHelper;

import javax.inject.Provider;

public final class CustomFieldRendererFactory implements Factory<CustomFieldRenderer> {
  public final Provider<CountryHelper> countryHelperProvider;

  public CustomFieldRendererFactory(Provider<CountryHelper> countryHelperProvider) {
    this.countryHelperProvider = countryHelperProvider;
  }

  @Override
  public CustomFieldRenderer get() {
    return new CustomFieldRenderer(countryHelperProvider.get());
  }

  public static Factory<CustomFieldRenderer> create(Provider<CountryHelper> countryHelperProvider) {
    return new CustomFieldRendererFactory(countryHelperProvider);
  }

}
