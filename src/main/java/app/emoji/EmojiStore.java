package app.emoji;

/**
 * Handed out by AppComponent.emojiStore(); nothing calls any member of it, so it has none.
 */
public class EmojiStore {
}
