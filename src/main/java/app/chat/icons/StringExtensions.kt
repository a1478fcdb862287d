package app.chat.icons

/** The number the string holds (surrounding blanks allowed), or default when it holds none. */
fun String?.digitFromString(default: Int): Int = this?.trim()?.toIntOrNull() ?: default
