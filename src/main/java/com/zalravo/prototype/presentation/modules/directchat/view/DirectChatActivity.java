package com.zalravo.prototype.presentation.modules.directchat.view;

/**
 * Passed to AppComponent.injectDirectChatActivity(); nothing else names it, so it has no members.
 */
public class DirectChatActivity {
}
