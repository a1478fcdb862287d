package app.adduser

import app.forms.FormItem

/**
 * What the user form shows: the title (the user's name), the second line and the rows.
 */
data class FormState(val title: String, val email: String?, val items: List<FormItem>?)
