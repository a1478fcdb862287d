package app.push

/**
 * A switch of the push service choice: whether pushes through Huawei's service are turned on or off for this device.
 */
sealed class PushFlag {
    object PushFlagEnabled : PushFlag()

    object PushFlagDisabled : PushFlag()
}
