package app.gifpicker

import androidx.fragment.app.Fragment

/**
 * The GIF picker that the reply panel adds to its child container; it answers its host through the fragment
 * results "gif_selected" and "gif_close". The picker's grid and presenter are not in the build yet, so it has no
 * members.
 */
class GifPickerFragment : Fragment()
