package com.zalravo.prototype.presentation.modules.settings.view.custompreferences;

/**
 * Passed to AppComponent2.injectSyncUtilPreferencesField(); nothing else names it, so it has no
 * members.
 */
public class SyncUtilPreferencesField {
}
