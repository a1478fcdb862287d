/*
 * Draws a full-screen translucent black layer over its children, with an optional bitmap on top at
 * a set position. The layer bitmap is built lazily on the first draw. It is sized to the
 * app-reported screen width and height rather than the view size, and reused afterwards.
 */
package com.zalravo.prototype.presentation.view.customviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.FrameLayout

import app.chat.icons.DimensionUtils2

import com.zalravo.prototype.presentation.di.ZalravoApp
import com.obviren.mobile.R

class BackgroundWithHole : FrameLayout {

    private val screenWidth: Int = ZalravoApp.screenWidth().value
    private val screenHeight: Int = ZalravoApp.screenHeight().value

    private var bitmap: Bitmap? = null

    /**
     * Top-left position in view pixels where selectedFootPrint is drawn. Changing these or the
     * bitmap does not trigger a redraw by itself.
     */
    var xSelected: Float = 0.toFloat()
    var ySelected: Float = 0.toFloat()
    var selectedFootPrint: Bitmap? = null


    constructor(context: Context) : super(context)

    private fun convertDrawableToAlphaBitmap(drawable: Drawable, width: Int, height: Int): Bitmap {
        // ALPHA_8 keeps only per-pixel alpha, so the result holds the drawable's coverage and no
        // colour.
        val bm = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
        val canvas = Canvas(bm)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bm
    }

    private fun init() {
        bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap!!)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        val rect = Rect(0, 0, screenWidth, screenHeight)

        paint.color = DimensionUtils2.getColor(getContext(), R.color.black_color)
        paint.alpha = 86 // 34%
        canvas.drawRect(rect, paint)
    }


    override fun dispatchDraw(canvas: Canvas) {
        // Children draw first, so the dark layer and the footprint cover them.
        super.dispatchDraw(canvas)

        // Built once on the first draw. The bitmap then stays screen-sized even if the view's size
        // changes.
        if (bitmap == null) init()

        canvas.drawBitmap(bitmap!!, 0f, 0f, null)


        if (selectedFootPrint != null) {
            canvas.drawBitmap(selectedFootPrint!!, xSelected, ySelected, null)
        }
    }


}
