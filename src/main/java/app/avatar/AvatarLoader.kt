package app.avatar

import android.content.Context
import android.util.DisplayMetrics
import android.widget.ImageView
import app.chat.icons.AvatarPlaceholders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalravo.prototype.data.util.AuthUtils
import com.obviren.mobile.R

/**
 * Loads avatars into image views (round, with an id-based placeholder until the link loads or where
 * there is none) and picks the icons that go with avatars.
 */
object AvatarLoader {

    /**
     * The placeholder drawable for an id; one id always gets the same colour.
     */
    @JvmStatic
    fun getColorIndex(id: String?): Int = AvatarPlaceholders.getPlaceholder(id)

    /**
     * The drawable shown for a user with no avatar loaded yet.
     */
    @JvmStatic
    fun getLetterResId(id: String?): Int = AvatarPlaceholders.getPlaceholder(id)

    /**
     * Loads the avatar link with the placeholder of the id.
     */
    @JvmStatic
    fun loadAvatar(imageView: ImageView, avatarLink: String?, id: String?) {
        loadAvatar(imageView, avatarLink, getColorIndex(id))
    }

    /**
     * Loads the avatar link, showing the placeholder while it loads, when it fails and when there
     * is no link.
     */
    @JvmStatic
    fun loadAvatar(imageView: ImageView, avatarLink: String?, placeholderRes: Int) {
        if (avatarLink.isNullOrEmpty()) {
            Glide.with(imageView.context).clear(imageView)
            imageView.setImageResource(placeholderRes)
            return
        }
        Glide.with(imageView.context)
            .load(avatarLink)
            .apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(placeholderRes))
            .into(imageView)
    }

    /**
     * The icon (drawable) and its background colour (colour resource) of a messenger source code.
     */
    @JvmStatic
    fun getIconAndColor(code: String?): Pair<Int, Int> = when (code) {
        "facebook", "messenger", "facebook_messenger" -> R.drawable.ic_facebook_messenger to R.color.colorAccent
        "telegram" -> R.drawable.default_integration_avatar to R.color.messenger_telegram
        "whatsapp" -> R.drawable.default_integration_avatar to R.color.messenger_whatsapp
        "viber" -> R.drawable.default_integration_avatar to R.color.messenger_viber
        else -> R.drawable.default_integration_avatar to R.color.obvirenGrey
    }

    /**
     * The address of the small icon drawn over an inbox avatar, on the account's host, in the size
     * for the screen's density.
     */
    @JvmStatic
    fun getSubIconUrl(subIconKey: String?, context: Context): String {
        val scale = if (context.resources.displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) "@2x" else ""
        return AuthUtils.PROTOCOL + AuthUtils.HOST + "/frontend/images/inbox/sub_icons/" + subIconKey + scale + ".png"
    }

    /**
     * The drawable of a robot avatar key (a bot sender of an inbox notification).
     */
    @JvmStatic
    fun getBotIcon(botKey: String?): Int = R.drawable.ic_robot
}
