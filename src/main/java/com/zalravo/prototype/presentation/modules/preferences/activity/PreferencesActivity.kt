package com.zalravo.prototype.presentation.modules.preferences.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import app.component.PreferencesComponent
import app.host.HostActivity
import app.settings2.PreferencesFragment
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.di.ZalravoApp

/**
 * The preferences screen. The login and code screens open it with the extra RUN_FROM_AUTH (only
 * the about group then), the settings screen with featureVersion; it shows PreferencesFragment,
 * whose component (and presenter) lives as long as this activity. A nested screen of the
 * preferences (Sync) opens over them, and back returns to them.
 */
class PreferencesActivity : HostActivity(), PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    val preferencesComponent: PreferencesComponent by lazy { ZalravoApp.appComponent.preferencesComponent() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preferences)
        if (savedInstanceState == null) {
            val fragment = if (intent.getBooleanExtra("RUN_FROM_AUTH", false)) {
                PreferencesFragment.newInstanceForAuth()
            } else {
                PreferencesFragment.newInstance(intent.getIntExtra("featureVersion", 0),
                        intent.getIntExtra("navigate_to_settings", 0),
                        intent.getBooleanExtra("stop_service_flag", false))
            }
            supportFragmentManager.beginTransaction().add(R.id.preferences_container, fragment).commit()
        }
    }

    override fun onPreferenceStartScreen(caller: PreferenceFragmentCompat, pref: PreferenceScreen): Boolean {
        val screen = NestedScreenFragment()
        screen.arguments = bundleOf(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT to pref.key)
        supportFragmentManager.beginTransaction().hide(caller).add(R.id.preferences_container, screen)
                .addToBackStack(pref.key).commit()
        return true
    }

    /**
     * Shows the nested screen of its root key with the preferences' own entries, so that they keep
     * what the preferences set on them.
     */
    class NestedScreenFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            preferenceScreen = (parentFragmentManager.fragments[0] as PreferenceFragmentCompat).findPreference(rootKey!!)
        }
    }
}
