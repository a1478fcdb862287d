/*
 * Sets a progress item's bar value and tints both the bar and its label with resolved colors; the
 * label uses the tint color unless another one is given.
 */
package caltarex.country

import android.content.res.ColorStateList
import app.qa.ProgressItemViewHolder
import app.chat.icons.ColorResolver

object ProgressItemBinder {
    fun bindProgressItem(progressItem: ProgressItemViewHolder, progress: Int, tintColor: Int, textColor: Int = tintColor) {
        progressItem.progressLabel.setTextColor(ColorResolver.getColor(textColor))
        progressItem.progressBar.progress = progress
        progressItem.progressBar.progressTintList = ColorStateList.valueOf(ColorResolver.getColor(tintColor))
    }
}
