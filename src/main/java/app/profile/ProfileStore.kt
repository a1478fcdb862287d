package app.profile

/**
 * Handed out by AppComponent.profileStore(); nothing calls any member of it, so it has none.
 */
class ProfileStore
