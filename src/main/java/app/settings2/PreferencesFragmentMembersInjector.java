/*
 * Static setters, one for each @Inject field of PreferencesFragment, each overwriting that public
 * field with the given instance. The class implements the generic b interface for the fragment
 * type but has no instance members of its own.
 */
package app.settings2;

import caltarex.pd0.b;

import app.chat.icons.AccountCurrentHelper;
import app.restrictions.AccountRestrictions;

import com.zalravo.prototype.data.util.SharedPreferencesHelper;

public final class PreferencesFragmentMembersInjector implements b<PreferencesFragment> {

    public static void injectSharedPreferencesHelper(PreferencesFragment instance, SharedPreferencesHelper sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public static void injectAccountRestrictions(PreferencesFragment instance, AccountRestrictions accountRestrictions) {
        instance.accountRestrictions = accountRestrictions;
    }

    public static void injectAccountManager(PreferencesFragment instance, AccountCurrentHelper accountManager) {
        instance.accountManager = accountManager;
    }
}
