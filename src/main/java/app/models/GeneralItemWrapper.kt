package app.models

/**
 * A list row's model as the row binds it.
 */
class GeneralItemWrapper<T>(val value: T?)
