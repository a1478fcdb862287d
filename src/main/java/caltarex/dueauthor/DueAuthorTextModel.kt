package caltarex.dueauthor

import android.text.SpannableString

/**
 * The due line of a task: its coloured date and who it is from and for; editable marks a line the
 * user may change.
 */
class DueAuthorTextModel(val date: SpannableString, val from: SpannableString, val isEditable: Boolean)
