package app.analytics

/**
 * The registration event sent once a new account is registered (see Logger.sendRegistrationEvent).
 */
class RegistrationDetails
