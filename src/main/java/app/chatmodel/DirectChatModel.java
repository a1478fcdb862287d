package app.chatmodel;

import app.navigation.Router;

/**
 * The router of the direct chat screen, as DirectChatView names it; the classes that call its members are not in the
 * build yet, so it has none beyond Router's.
 */
public interface DirectChatModel extends Router {
}
