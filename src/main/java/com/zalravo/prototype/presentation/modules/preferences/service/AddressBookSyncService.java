package com.zalravo.prototype.presentation.modules.preferences.service;

/**
 * Passed to AppComponent2.injectAddressBookSyncService(); nothing else names it, so it has no
 * members.
 */
public class AddressBookSyncService {
}
