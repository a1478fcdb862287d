package app.useritems

/** What a tap on a row of the users list asks for. */
enum class UserAction {
    FULL_ITEM,
    DELETE
}
