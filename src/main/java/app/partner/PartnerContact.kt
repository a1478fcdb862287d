package app.partner

/**
 * The "contact" object of a partner form submission.
 */
class PartnerContact
