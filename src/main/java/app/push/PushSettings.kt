package app.push

/**
 * What the choice of push service goes by: the version of the device's push service (null when unknown) and the
 * switches set for it.
 */
class PushSettings(
    val version: Int?,
    val flags: Set<PushFlag>
)
