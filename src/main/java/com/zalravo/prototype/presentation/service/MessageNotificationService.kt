package com.zalravo.prototype.presentation.service

/**
 * Passed to AppComponent2.injectMessageNotificationService(); nothing else names it, so it has no
 * members.
 */
class MessageNotificationService
