package app.partner

/**
 * The "metadata" object of a partner form submission.
 */
class PartnerMetadata
