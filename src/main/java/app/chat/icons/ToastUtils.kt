package app.chat.icons

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.zalravo.prototype.presentation.di.ZalravoApp

/**
 * Short toasts from any thread; without a context the app context shows them.
 */
object ToastUtils {

    @JvmStatic
    @JvmOverloads
    fun showToast(resId: Int, context: Context? = null) {
        val appContext = (context ?: ZalravoApp.appContext).applicationContext
        showToast(appContext.getString(resId), appContext)
    }

    /** An empty or null text shows nothing. */
    @JvmStatic
    @JvmOverloads
    fun showToast(text: CharSequence?, context: Context? = null) {
        if (text.isNullOrEmpty()) return
        val appContext = (context ?: ZalravoApp.appContext).applicationContext
        val show = Runnable { Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }
}
