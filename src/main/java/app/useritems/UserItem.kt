package app.useritems

/** A row of the users list. */
data class UserItem(val id: String, val name: String?, val email: String?, val isSelected: Boolean = false)
