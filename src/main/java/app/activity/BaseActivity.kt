package app.activity

import app.ui.base.BaseActivity2

/**
 * Base of the activities that show one layout of their own: once the component has injected the
 * activity, onInject runs, then the layout is set and initViews binds and prepares its views.
 */
abstract class BaseActivity : BaseActivity2() {

    abstract fun getActivityLayoutId(): Int

    /**
     * Called with the layout set; subclasses bind their views here.
     */
    open fun initViews() {
    }

    /**
     * Called once the activity's dependencies are injected, before its views exist.
     */
    open fun onInject() {
    }

    /**
     * Whether the toolbar shows the back (home) button.
     */
    open fun isHomeEnabled(): Boolean {
        return true
    }

    /**
     * Called after the resumed screen has been laid out.
     */
    open fun onPostResumeUi() {
    }

    override fun onSetupViews() {
        super.onSetupViews()
        onInject()
        setContentView(getActivityLayoutId())
        initViews()
    }

    override fun onPostResume() {
        super.onPostResume()
        window.decorView.post { onPostResumeUi() }
    }
}
