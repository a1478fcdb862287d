package caltarex.captchaview

import app.chat.icons.CaptchaState

/**
 * A screen that can put up the captcha page of the server at baseUrl and take it down again once
 * it is solved.
 */
interface CaptchaView {
    /**
     * Shows the captcha for siteKey; listener hears each state, CaptchaSolved carrying the token.
     */
    fun openCaptcha(baseUrl: String, siteKey: String, listener: (CaptchaState) -> Unit)

    fun hideCaptcha()
}
