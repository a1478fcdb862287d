package app.unlink

/**
 * The "unlink" part of an entity patch.
 */
class UnlinkData
