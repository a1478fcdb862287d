/*
 * Glide target that passes each load state's drawable to a DrawableHolder instead of a View, and
 * starts results that are animatable. Both clear and releaseDrawable drop the holder reference,
 * after which the holder gets no more updates.
 */
package caltarex.messageview

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import app.holder.DrawableHolder

class DrawableViewTarget<Holder>(private var view: Holder?) : com.bumptech.glide.request.target.CustomTarget<Drawable>()
    where Holder : DrawableHolder {

    override fun onLoadCleared(drawable: Drawable?) {
        view?.setDrawable(drawable)
    }

    override fun onLoadFailed(drawable: Drawable?) {
        view?.setDrawable(drawable)
    }

    override fun onResourceReady(
        resource: Drawable,
        transition: com.bumptech.glide.request.transition.Transition<in Drawable>?
    ) {
        view?.setDrawable(resource)
        (resource as? Animatable)?.start()
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        // A null placeholder leaves the holder's current drawable in place.
        if (placeholder != null) {
            view?.setDrawable(placeholder)
        }
    }

    fun clear(context: Context) {
        (context as? Activity)?.let { activity ->
            val decorView = activity.window?.decorView
            // The Glide request is cleared only for an Activity context whose decor view is shown.
            // Otherwise only the holder is cleared and released.
            if (decorView != null && decorView.isShown) {
                com.bumptech.glide.Glide.with(activity).clear(this)
            }
        }
        view?.clear()
        view = null
    }

    fun releaseDrawable() {
        val reference = view?.getDrawableReference()
        val drawable = reference?.get()
        if (drawable != null) {
            (drawable as? Animatable)?.stop()
            // Stopping the animation and removing the callback detach the drawable from its former
            // host before the holder lets go of it.
            drawable.callback = null
        }
        view?.setDrawable(null)
        view = null
    }
}
