package app.bottomsheet

import android.view.View

/**
 * The title line of a multi-select panel: its text, whether it is bold, its colour and what a tap on it does.
 */
class BottomSheetTitle(val title: String, val isBold: Boolean, val colorRes: Int, val onClickListener: View.OnClickListener)
