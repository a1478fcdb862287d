package app.inbox.presentation

/**
 * The partner contact data the providers call answers with; an empty object gives the default one.
 */
class PartnerContactData
