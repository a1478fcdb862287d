package app.chat.icons

/**
 * What the captcha dialog reports: solved, with the token to send along.
 */
sealed class CaptchaState {
    class CaptchaSolved(val token: String) : CaptchaState()
}
