package app.chat.icons;

/**
 * Injected into RegistrationPresenter (its tracker2 field); nothing calls any member of it, so it
 * has none.
 */
public class RegistrationTracker {
}
