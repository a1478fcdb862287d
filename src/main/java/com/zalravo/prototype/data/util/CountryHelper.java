package com.zalravo.prototype.data.util;

import com.zalravo.prototype.data.pojo.restresponse.countries.Country;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The countries an address custom field can name, keyed by ISO code, with names in the device's
 * language. The field stores the code; screens show the name.
 */
@Singleton
public class CountryHelper {

    private Map<String, Country> countries;

    @Inject
    public CountryHelper() {
    }

    /**
     * Every country, ordered by code; built once, in the language in force on first use.
     */
    public synchronized Map<String, Country> getCountries() {
        if (countries == null) {
            Map<String, Country> byCode = new TreeMap<>();
            Locale language = Locale.getDefault();
            for (String code : Locale.getISOCountries()) {
                byCode.put(code, new Country(code, new Locale("", code).getDisplayCountry(language)));
            }
            countries = byCode;
        }
        return countries;
    }

    /**
     * The country with the given code, in any letter case; null when there is none.
     */
    public Country getCountryByCode(String code) {
        if (code == null) {
            return null;
        }
        return getCountries().get(code.toUpperCase(Locale.ROOT));
    }

    /**
     * The name of the country with the given code, or the code itself when no country has it.
     */
    public String getCountryNameByCode(String code) {
        Country country = getCountryByCode(code);
        return country != null ? country.getName() : code;
    }
}
