package app.chatview;

/**
 * The direct chat screen, as DirectChatView names it; the screen that implements it is not in the build yet, so it
 * has no members.
 */
public interface DirectChatScreen {
}
