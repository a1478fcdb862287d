/*
 * Returns the child at index, throwing IndexOutOfBoundsException when getChildAt returns null.
 */
package caltarex.view2

import android.view.View
import android.view.ViewGroup

fun ViewGroup.requireChildAt(index: Int): View =
    getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: ${childCount}")
