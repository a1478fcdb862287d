/*
 * Callbacks for a GIF picked from a picker fragment, or cleared, where the cleared item may be
 * null.
 */
package app.gif

import app.gifpicker.GifPickerFragment
import app.gifs.GifItem

interface GifSelectionListener {
    fun onGifPicked(fragment: GifPickerFragment)

    fun onGifCleared(gifItem: GifItem?)
}
