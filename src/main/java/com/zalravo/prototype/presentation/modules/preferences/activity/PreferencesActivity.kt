package com.zalravo.prototype.presentation.modules.preferences.activity

import app.host.HostActivity

/**
 * The preferences screen. The login and code screens open it with the extra RUN_FROM_AUTH, the
 * settings screen with featureVersion. None of its openers calls a member of it, so it has none
 * yet: its fragment (app.settings2.PreferencesFragment) and that fragment's component come with
 * the preferences screens.
 */
class PreferencesActivity : HostActivity()
