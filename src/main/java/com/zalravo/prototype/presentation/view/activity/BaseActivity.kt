/*
 * Entry activity behind the splash screen. It injects its presenter and restores presenter state.
 * On each start it attaches itself as the view and asks the presenter to navigate using the launch
 * intent's extras and data. The splash stays up until finish() runs or showError reports the
 * service as unavailable. In that case a dialog offers to retry navigation or open a web page.
 * Most LoadingView callbacks are empty, and only error and toast display act.
 */
package com.zalravo.prototype.presentation.view.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import app.auth.AuthRedirectPresenter
import app.view.BaseView
import app.dialogs.DialogUtils
import app.host.HostActivity
import app.chat.icons.DimensionUtils2
import app.chat.icons.Logger
import app.chat.icons.ToastUtils
import app.utils.TrackingAdLinksController
import caltarex.view.LoadingView

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.obviren.mobile.R

import javax.inject.Inject

class BaseActivity : HostActivity(), LoadingView<EmptyViewModel> {

    @Inject
    lateinit var presenter: AuthRedirectPresenter
    @Inject
    lateinit var trackingAdLinksController: TrackingAdLinksController

    /**
     * Read by the splash keep-on-screen condition, and set only after super.finish() has run.
     */
    private var finished = false
    private var unavailableShown = false

    override fun finish() {
        super.finish()
        finished = true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen stays until the activity is finished or the unavailable dialog shows
        installSplashScreen().setKeepOnScreenCondition { !finished && !unavailableShown }
        // Injection must come before restoreState, because reading the lateinit presenter earlier
        // would throw.
        ZalravoApp.appComponent.injectBaseActivity(this)
        presenter.restoreState(savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.statusBarColor = Color.TRANSPARENT
    }


    override fun getContext(): BaseActivity {
        return this
    }
    
    override fun onDestroy() {
        presenter.onDestroy()
        // Undoes the translucent status bar and sets a fixed status bar colour before the activity
        // is torn down.
        DimensionUtils2.setWindowFlag(this, FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = resources.getColor(R.color.textColorSecondaryDisabled, theme)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.startUploadService(this)
        Logger.log("ACTIVITY", BaseActivity::class.java.simpleName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        var extras: Bundle? = this.intent.extras
        val data = this.intent.data
        // Missing extras become an empty Bundle, so navigate always gets a bundle even for a bare
        // launch intent.
        if (extras == null) {
            extras = Bundle()
        }
        presenter.navigate(this, extras, data)
        trackingAdLinksController.track()
    }

    override fun showError(error: BaseView.ErrorType?) {
        if (error == BaseView.ErrorType.COM_NOT_AVAILABLE) {
            // Releases the splash condition so the dialog is visible. It is set only for
            // COM_NOT_AVAILABLE, and other error types are ignored.
            unavailableShown = true
            // The first lambda retries: it rebuilds extras, or an empty Bundle, and the intent
            // data, and asks the presenter to reset and navigate again. The second opens the app's
            // store page.
            DialogUtils.createUnavailableDialog(this, {
                val extras = this@BaseActivity.intent.extras
                val data = this@BaseActivity.intent.data
                val bundle = extras ?: Bundle()
                presenter.resetAndNavigate(this, bundle, data)
            }) { presenter.openWebPage(this, "https://play.google.com/store/apps/details?id=com.obviren.mobile") }.show()
        }
    }

    override fun showPrefilledContent(model: EmptyViewModel?) {

    }

    override fun showContent() {

    }

    override fun hideLoading() {

    }

    override fun loadData() {

    }

    override fun setData(model: EmptyViewModel?) {

    }

    override fun showLoading() {

    }

    override fun showToastString(message: String?) {
        // Null or empty messages fall back to the general error description string.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message, getContext())
        } else {
            ToastUtils.showToast(R.string.error_general_description, this)
        }
    }
}
