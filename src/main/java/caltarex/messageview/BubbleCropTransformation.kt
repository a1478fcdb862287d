/*
 * Glide bitmap transformation that draws a picture into a new bitmap sized to pictureRect, over a
 * black rounded rectangle. The crop and blur flags, and how far a fitted copy would sit from the
 * edges, decide what is drawn: a cover-scaled background (blurred unless skipBlur), a down-scaled
 * centred copy of the source, or both. One key string, built once at construction, serves equals,
 * hashCode and the disk-cache key.
 */
package caltarex.messageview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import caltarex.imageoptions.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.google.android.renderscript.Toolkit
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.round
import kotlin.math.roundToInt

class BubbleCropTransformation(
    private val pictureBackgroundPaint: Paint,
    private val radius: Float,
    private val pictureRect: RectF,
    private val picturePaint: Paint,
    private val centerCrop: Boolean,
    private val skipBlur: Boolean
) : BitmapTransformation() {

    private val roundRectPaint: Paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private var keyPrefix: String = ""
    /**
     * Paints are not in the key, so instances that differ only in their paints compare equal and
     * write the same disk-cache key.
     */
    private val cacheKey: String = "bubbleCropTransform-$radius-$pictureRect-$centerCrop-$skipBlur"
    private val cacheKeyBytes: ByteArray = cacheKey.toByteArray(Key.CHARSET)

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val newHeight: Int
        val newWidth: Int
        toTransform.setHasAlpha(true)

        // Output size comes only from the rounded pictureRect; outWidth and outHeight are not
        // used. An empty or negative rect returns the source bitmap as it is.
        newHeight = pictureRect.height().roundToInt()
        newWidth = pictureRect.width().roundToInt()
        if (newHeight <= 0 || newWidth <= 0) {
            return toTransform
        }

        val outBitmap = pool.get(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        outBitmap.setHasAlpha(true)
        val canvas = Canvas(outBitmap)

        val width = newWidth.toFloat()
        val height = newHeight.toFloat()

        canvas.clipRect(0f, 0f, width, height)

        // Only scale down, never up
        val scale = if (toTransform.height.toFloat() * width > toTransform.width.toFloat() * height) {
            if (newHeight < toTransform.height) height / toTransform.height.toFloat() else 1f
        } else {
            if (newWidth < toTransform.width) width / toTransform.width.toFloat() else 1f
        }
        val scaledHeight = round(toTransform.height * scale)
        val scaledWidth = round(toTransform.width * scale)
        // Example: rect 200x100, source 400x400. The source is tall relative to the target, so
        // scale = 100/400 = 0.25, which gives a 100x100 copy with top = 0 and left = 50.
        val top = newHeight / 2 - scaledHeight / 2
        val left = newWidth / 2 - scaledWidth / 2
        // True when the fitted copy sits more than 9 pixels in from the left or top. In the
        // example left = 50, so the background pass runs.
        val getTranslatingDpi = left > 9 || top > 9

        canvas.drawRoundRect(
            pictureRect,
            radius,
            radius,
            roundRectPaint
        )


        val matrix = Matrix()

        // Add a picture
        if (getTranslatingDpi || centerCrop || skipBlur) {
            // The larger ratio makes the source cover both dimensions. In the example scaleForCrop
            // = max(0.25, 0.5) = 0.5, so the image becomes 200x200, is shifted by (0, -50), and is
            // clipped at the top and bottom.
            val scaleForCrop = max(
                height / toTransform.height.toFloat(),
                width / toTransform.width.toFloat()
            )
            val background = pool.get(newWidth, newHeight, Bitmap.Config.ARGB_8888)
            outBitmap.setHasAlpha(true)
            val backgroundCanvas = Canvas(background)

            val leftSize = (height - scaleForCrop * toTransform.height) / 2
            val rightSize = (width - scaleForCrop * toTransform.width) / 2
            matrix.postTranslate(
                rightSize,
                leftSize
            )

            matrix.preScale(scaleForCrop, scaleForCrop)
            backgroundCanvas.clipRect(Rect(0, 0, newWidth, newHeight))
            backgroundCanvas.drawBitmap(toTransform, matrix, null)
            backgroundCanvas.setBitmap(null)

            // The background is drawn at the origin with an identity matrix. It is blurred unless
            // skipBlur is set. It uses picturePaint when skipBlur or centerCrop is set, and
            // pictureBackgroundPaint otherwise.
            matrix.reset()
            // Apply blur background/top image
            canvas.drawBitmap(
                if (skipBlur) background else Toolkit.blur(background, radius = 20),
                matrix,
                if (skipBlur || centerCrop) picturePaint else pictureBackgroundPaint
            )
        }

        // Add the original picture to our bitmap
        if (!skipBlur && !centerCrop) {
            // The fitted copy goes on top only when neither flag is set. It is scaled by scale and
            // moved to the left and top offsets computed above.
            matrix.reset()
            matrix.setScale(scale, scale)
            matrix.postTranslate(left, top)

            canvas.drawBitmap(toTransform, matrix, picturePaint)
        }

        canvas.setBitmap(null)

        return outBitmap
    }

    /**
     * Equality uses the key bytes, which encode the radius, rect, crop and blur settings.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BubbleCropTransformation

        if (!cacheKeyBytes.contentEquals(other.cacheKeyBytes)) return false

        return true
    }

    /**
     * Writes a disk-cache key that encodes the radius, rect, crop and blur settings.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyBytes)
    }

    /**
     * Hashes the same key bytes that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        return cacheKeyBytes.contentHashCode()
    }
}
