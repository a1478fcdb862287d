// Replacement for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript.Toolkit,
// not served by any registry here): blur only, as the app calls it; a box blur of the given radius, run
// horizontally then vertically over each ARGB channel, into a new bitmap.
package com.google.android.renderscript

import android.graphics.Bitmap

object Toolkit {

    fun blur(inputBitmap: Bitmap, radius: Int = 5): Bitmap {
        require(radius in 1..25) { "The radius should be between 1 and 25. $radius provided." }
        val width = inputBitmap.width
        val height = inputBitmap.height
        val pixels = IntArray(width * height)
        inputBitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val horizontal = IntArray(pixels.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                horizontal[y * width + x] = average(radius) { i -> pixels[y * width + (x + i).coerceIn(0, width - 1)] }
            }
        }
        val out = IntArray(pixels.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                out[y * width + x] = average(radius) { i -> horizontal[(y + i).coerceIn(0, height - 1) * width + x] }
            }
        }
        val outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        outputBitmap.setPixels(out, 0, width, 0, 0, width, height)
        return outputBitmap
    }

    private inline fun average(radius: Int, pixelAt: (Int) -> Int): Int {
        var a = 0
        var r = 0
        var g = 0
        var b = 0
        for (i in -radius..radius) {
            val p = pixelAt(i)
            a += p ushr 24
            r += (p shr 16) and 0xFF
            g += (p shr 8) and 0xFF
            b += p and 0xFF
        }
        val n = 2 * radius + 1
        return ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
    }
}
