/*
 * Holds the chat screen's shared paints, colors and icon drawables in one process-wide object, and
 * maps task types and file types to icons. Paints and colors are built when the object is first
 * touched. The nullable drawable fields stay null until initDrawables fills them from a Context,
 * so that call must come before any drawing code reads them. getTaskIcon reads parallel resource
 * arrays, matched by position, and tints the chosen icon. getFileIconRes returns only a resource
 * id and leaves loading to the caller.
 */
package app.chat.icons

import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.obviren.mobile.R

internal object ChatDrawables {

    /**
     * Resolved once, when the object is first initialised, and then reused for dividerPaint.
     */
    val bubbleDividerColor: Int = ColorResolver.getColor(R.color.bubble_divider_message_shape)
    var dividerPaint: Paint = Paint().apply {
        color = bubbleDividerColor
        // Read when the object is first accessed, so ZalravoApp.instance must already hold a
        // context by then.
        strokeWidth = ZalravoApp.appContext.dpToPx(2).toFloat()
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Filled by initDrawables with one tinted copy per entry of placeholderColors, in the same
     * order, so index i carries placeholderColors[i].
     */
    private val photoPlaceholders = arrayListOf<Drawable>()

    val placeholderColors = arrayOf(0xff879AA8.toInt(), 0xffC1CBD2.toInt(), 0xffE5E8EB.toInt())
    val accentColor = 0xff33a3f2.toInt()
    /**
     * SRC_IN keeps the source only where the destination already has pixels, so drawing with this
     * paint clips to an existing shape.
     */
    val maskPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        isAntiAlias = true
        color = Color.BLACK
    }
    val whitePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    /**
     * setScale replaces the matrix above with a diagonal scale; with scale 1.0 on red, green, blue
     * and alpha it is the identity, so colors pass through unchanged and only the SRC_IN clipping
     * has an effect.
     */
    val colorFilterPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        isAntiAlias = true
        val scale = 1.0f

        val colorTransform = ColorMatrix(floatArrayOf(
                1f, 0f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f, 0f,
                0f, 0f, 1f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
        ))
        colorTransform.setScale(scale, scale, scale, 1.0f)
        colorFilter = ColorMatrixColorFilter(colorTransform)
    }

    /**
     * Reading this before initDrawables has run throws UninitializedPropertyAccessException.
     */
    lateinit var bubbleShape: Drawable
    /**
     * This field and the drawable fields below are null until initDrawables assigns them.
     */
    var failedIcon: Drawable? = null
    var failedTintedIcon: Drawable? = null
    var progressIcon: Drawable? = null
    var progressTintedIcon: Drawable? = null
    var deliveredIcon: Drawable? = null
    var sentIcon: Drawable? = null
    var deliveredTimeIcon: Drawable? = null
    var deliveredFadedIcon: Drawable? = null
    var deliveredBlueIcon: Drawable? = null
    var robotIcon: Drawable? = null
    var outerLinkIcon: Drawable? = null
    var userLinkIcon: Drawable? = null
    var linkIcon: Drawable? = null
    var clientLinkIcon: Drawable? = null
    var searchIcon: Drawable? = null
    var geoIcon: Drawable? = null
    var playIcon: Drawable? = null
    var playWhiteIcon: Drawable? = null
    var playOutgoingIcon: Drawable? = null
    var pauseIcon: Drawable? = null
    var pauseOutgoingIcon: Drawable? = null
    var exoPlayIcon: Drawable? = null
    var exoPauseIcon: Drawable? = null
    var transcriptionIcon: Drawable? = null

    var trashIcon: Drawable? = null
    var messengerIcon: Drawable? = null
    var instagramIcon: Drawable? = null
    var messengerConnectedIcon: Drawable? = null
    var whatsappLogo: Drawable? = null
    var defaultAvatar: Drawable? = null
    var unavailableIcon: Drawable? = null
    var downloadIcon: Drawable? = null
    var redCrossIcon: Drawable? = null
    var sentGreenIcon: Drawable? = null
    var addIcon: Drawable? = null

    /**
     * Assigns every drawable field in one pass. Each load followed by !! throws
     * NullPointerException when loadDrawable returns null, which stops the remaining assignments.
     * A second call appends three more entries to photoPlaceholders.
     */
    fun initDrawables(context: Context) {
        bubbleShape = context.getDrawableCompat(R.drawable.bubble_shape_note)
        failedIcon = loadDrawable(context, R.drawable.ic_failed_message)
        // mutate gives this instance its own state, so the color filter does not change other
        // drawables loaded from the same resource, such as failedIcon.
        failedTintedIcon = loadDrawable(context, R.drawable.ic_failed_message)!!.mutate()
        failedTintedIcon!!.setColorFilter(Color.parseColor("#b5dcf2"), PorterDuff.Mode.SRC_ATOP)
        progressIcon = loadDrawable(context, R.drawable.ic_progress_message)
        progressTintedIcon = loadDrawable(context, R.drawable.ic_progress_message)!!.mutate()
        progressTintedIcon!!.setColorFilter(ColorResolver.getColor(R.color.bubble_user_stroke_color), PorterDuff.Mode.SRC_ATOP)
        sentIcon = loadDrawable(context, R.drawable.ic_sent_message)
        deliveredIcon = loadDrawable(context, R.drawable.ic_delivered_message)!!.mutate()
        deliveredTimeIcon = loadDrawable(context, R.drawable.ic_delivered_message)!!.mutate()
        deliveredTimeIcon?.setColorFilter(ColorResolver.getColor(R.color.bubble_outer_user_time_color), PorterDuff.Mode.SRC_ATOP)
        deliveredFadedIcon = loadDrawable(context, R.drawable.ic_delivered_message)!!.mutate()
        deliveredFadedIcon!!.setColorFilter(ColorResolver.getColor(R.color.bubble_outer_user_time_color), PorterDuff.Mode.SRC_ATOP)
        // Alpha 0.6 × 255 = 153.0, truncated to 153 on the 0–255 scale.
        deliveredFadedIcon?.alpha = (0.6f * 255).toInt()
        linkIcon = loadDrawable(context, R.drawable.ic_link)!!.mutate()
        outerLinkIcon = loadDrawable(context, R.drawable.ic_link)!!.mutate()
        outerLinkIcon!!.setColorFilter(ColorResolver.getColor(R.color.outer_link_color), PorterDuff.Mode.SRC_ATOP)
        playIcon = loadDrawable(context, R.drawable.ic_play)!!.mutate()
        pauseIcon = loadDrawable(context, R.drawable.ic_pause)!!.mutate()
        exoPlayIcon = loadDrawable(context, R.drawable.exo_controls_play)!!.mutate()
        exoPauseIcon = loadDrawable(context, R.drawable.exo_controls_pause)!!.mutate()
        playOutgoingIcon = loadDrawable(context, R.drawable.ic_play)!!.mutate()
        playOutgoingIcon!!.setColorFilter(ColorResolver.getColor(R.color.bubble_play_outgoing), PorterDuff.Mode.SRC_ATOP)
        pauseOutgoingIcon = loadDrawable(context, R.drawable.ic_pause)!!.mutate()
        pauseOutgoingIcon!!.setColorFilter(ColorResolver.getColor(R.color.bubble_play_outgoing), PorterDuff.Mode.SRC_ATOP)
        transcriptionIcon = loadDrawable(context, R.drawable.ic_transcription)
        clientLinkIcon = loadDrawable(context, R.drawable.ic_link)!!.mutate()
        clientLinkIcon!!.setColorFilter(ColorResolver.getColor(R.color.clientColorDark), PorterDuff.Mode.SRC_ATOP)
        userLinkIcon = loadDrawable(context, R.drawable.ic_link)!!.mutate()
        userLinkIcon!!.setColorFilter(ColorResolver.getColor(R.color.bubble_outer_user_time_color), PorterDuff.Mode.SRC_ATOP)
        geoIcon = loadDrawable(context, R.drawable.ic_geo_gray)!!.mutate()
        geoIcon!!.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP)
        robotIcon = loadDrawable(context, R.drawable.ic_robot)!!.mutate()
        deliveredBlueIcon = loadDrawable(context, R.drawable.ic_delivered_message)!!.mutate()
        deliveredBlueIcon!!.setColorFilter(Color.parseColor("#B3C1FB"), PorterDuff.Mode.SRC_ATOP)
        whatsappLogo = loadDrawable(context, R.drawable.ic_whatsapp_main_logo)!!.mutate()
        messengerIcon = loadDrawable(context, R.drawable.ic_facebook_messenger)!!.mutate()
        instagramIcon = loadDrawable(context, R.drawable.ic_icon_instagram_svg)!!.mutate()
        messengerConnectedIcon = loadDrawable(context, R.drawable.ic_messenger_connected)!!.mutate()
        val rectPlaceholder = context.getDrawableCompat(R.drawable.photo_preview_rect_placeholder)
        for (i in 0..2) {
            // newDrawable creates a separate instance from the shared constant state, or the
            // resource is loaded again when there is none. mutate then lets each of the three
            // copies hold its own tint.
            val rectIndexed = (rectPlaceholder.constantState?.newDrawable(context.resources)
                    ?: context.getDrawableCompat(R.drawable.photo_preview_rect_placeholder)).mutate()
            DrawableCompat.setTint(rectIndexed, placeholderColors[i])
            photoPlaceholders.add(rectIndexed)
        }
        searchIcon = loadDrawable(context, R.drawable.ic_search_grey_400_18dp)
        searchIcon!!.setColorFilter(ColorResolver.getColor(R.color.search_view_icon_color), PorterDuff.Mode.SRC_ATOP)
        playWhiteIcon = loadDrawable(context, R.drawable.ic_play_white)
        unavailableIcon = loadDrawable(context, R.drawable.ic_unavailable)
        downloadIcon = loadDrawable(context, R.drawable.download_green_arrow)
        redCrossIcon = loadDrawable(context, R.drawable.red_cross)
        trashIcon = loadDrawable(context, R.drawable.ic_trash_red)
        sentGreenIcon = loadDrawable(context, R.drawable.ic_sent_message)!!.mutate()
        sentGreenIcon!!.setColorFilter(ColorResolver.getColor(R.color.light_green), PorterDuff.Mode.SRC_ATOP)
        addIcon = loadDrawable(context, R.drawable.ic_action_add)
        addIcon!!.setColorFilter(ColorResolver.getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP)
        defaultAvatar = loadDrawable(context, R.drawable.default_integration_avatar)
    }

    /**
     * Loads the id through VectorDrawableCompat. Any exception is printed and becomes null, so
     * callers must handle a null result.
     */
    fun loadDrawable(context: Context, @DrawableRes id: Int): Drawable? {
        return try {
            VectorDrawableCompat.create(context.resources, id, null)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * A null context falls back to the application context.
     */
    fun getDrawable(context: Context?, @DrawableRes id: Int): Drawable? {
        return loadDrawable(context ?: ZalravoApp.appContext, id)
    }

    /**
     * Resolves an icon in three steps: a predefined code equal to typeName; then empty color with
     * key 0; then a custom type under the last code. Both typed arrays are recycled before every
     * return. With a null context every array is null, the loop runs 0 times, and the result is
     * null.
     */
    fun getTaskIcon(context: Context?, typeName: String?, typeKey: Int?, typeColor: String?): Drawable? {
        val res = context?.resources
        var icon: Drawable? = res?.getDrawable(R.drawable.transparent_bg)
        val types = res?.getStringArray(R.array.task_codes)
        val colors = res?.getIntArray(R.array.task_colors)
        val resourcesIds = res?.obtainTypedArray(R.array.task_type)
        val iconsIds = res?.obtainTypedArray(R.array.task_images)
        // Each entry equals its own index, so comparing keys[i] with typeKey selects the icon at
        // position typeKey in task_images.
        val keys = iconsIds?.let { iconsIds ->
            arrayOfNulls<Int>(iconsIds.length()).mapIndexed { index, _ ->
                return@mapIndexed (index)
            }.toTypedArray()
        }
        // Predefined task types; the last code is left for custom types
        for (i in 0 until (types?.size ?: 1) - 1) {
            // With five codes, i runs from 0 to 3, so the last code is never matched here.
            val style = types?.get(i)

            // On an exact name match, the icon comes from task_type and the tint from task_colors
            // at the same index.
            if (style != null && style == typeName) {
                val currentColor = colors?.get(i)
                val currentIconId = resourcesIds?.getResourceId(i, -1)

                if (currentIconId != null) {
                    icon = res!!.getDrawable(currentIconId)
                    if (icon != null && currentColor != null)
                        DrawableCompat.setTint(icon, currentColor)
                }
                resourcesIds?.recycle()
                iconsIds?.recycle()
                return icon
            }
        }
        // Only an empty string matches here; a null typeColor skips this branch. The first
        // task_images entry is tinted with the fifth task_colors value.
        if (typeColor == "" && typeKey == 0) {
            val currentColor = colors?.get(4)
            val currentIconId = iconsIds?.getResourceId(0, -1)

            if (currentIconId != null) {
                icon = res!!.getDrawable(currentIconId)
                if (icon != null && currentColor != null)
                    DrawableCompat.setTint(icon, currentColor)
            }
            resourcesIds?.recycle()
            iconsIds?.recycle()
            return icon
        }
        // Custom type: icon picked by its key and tinted with the type's own color
        if (typeColor != "") {
            // The custom branch applies only when typeName equals the last code.
            if (types?.lastOrNull()?.equals(typeName) == true) {
                // The color is given without "#", so "1E88E5" becomes "#1E88E5". Color.parseColor
                // throws IllegalArgumentException on malformed text, and a null color falls back
                // to task_tint_color.
                val currentColor = typeColor?.let { Color.parseColor("#".plus(it)) } ?: ColorResolver.getColor(R.color.task_tint_color)
                val size = iconsIds?.length() ?: 0
                for (i in 0 until size) {
                    if (keys?.get(i) == typeKey) {
                        val currentIconId = iconsIds?.getResourceId(i, -1)
                        icon = currentIconId?.let { res!!.getDrawable(currentIconId) }

                        if (icon != null)
                            DrawableCompat.setTint(icon, currentColor)

                        resourcesIds?.recycle()
                        iconsIds?.recycle()
                        return icon
                    }
                }
            }
        }
        // Reached when nothing matched; returns the transparent_bg drawable, or null without a
        // context.
        resourcesIds?.recycle()
        iconsIds?.recycle()
        return icon
    }

    /**
     * Matching is case-insensitive for extensions and generic words: "JPG" and "image" both map to
     * the image icon. isDisabled switches each to its disabled variant. Null or unknown input
     * gives the unknown-file icon.
     */
    @DrawableRes
    fun getFileIconRes(type: String?, isDisabled: Boolean = false): Int = when (type?.lowercase()) {
        "gif" -> if (isDisabled) R.drawable.ic_gif_file_disabled else R.drawable.ic_gif_file

        "pdf" -> if (isDisabled) R.drawable.ic_pdf_file_disabled else R.drawable.ic_pdf_file
        "img", "jpg", "png", "jpeg", "image" -> if (isDisabled) R.drawable.ic_img_file_disabled else R.drawable.ic_img_file
        "txt", "text" -> if (isDisabled) R.drawable.ic_txt_file_disabled else R.drawable.ic_txt_file
        "doc", "docx" -> if (isDisabled) R.drawable.ic_doc_file_disabled else R.drawable.ic_doc_file

        "xls", "xlsx" -> if (isDisabled) R.drawable.ic_xls_file_disabled else R.drawable.ic_xls_file

        "avi", "mp4", "mov", "wmv", "video" -> if (isDisabled) R.drawable.ic_video_file_disabled else R.drawable.ic_video_file

        "mp3", "wav", "audio" -> if (isDisabled) R.drawable.ic_audio_file_disabled else R.drawable.ic_audio_file

        else ->
            when {
                // The MIME prefix checks run on the type as given, not lowercased, so "audio/ogg"
                // gets the audio icon.
                type?.startsWith("audio/") == true -> if (isDisabled) R.drawable.ic_audio_file_disabled else R.drawable.ic_audio_file
                type?.startsWith("video/") == true -> if (isDisabled) R.drawable.ic_video_file_disabled else R.drawable.ic_video_file
                type?.startsWith("image/") == true -> if (isDisabled) R.drawable.ic_img_file_disabled else R.drawable.ic_img_file
                else -> if (isDisabled) R.drawable.ic_unknown_file_disabled else R.drawable.ic_unknown_file
            }
    }
}
