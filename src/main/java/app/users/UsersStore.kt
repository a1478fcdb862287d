package app.users

/**
 * Handed out by AppComponent.usersStore(); nothing calls any member of it, so it has none.
 */
class UsersStore
