package app.auth.login

/**
 * The step the sign-in / sign-up screen is at. toString gives the step's name, which parse reads
 * back (the screens pass the step in their arguments that way).
 */
sealed class AuthState(private val name: String) {
    object EmailCheck : AuthState("EmailCheck")
    object Registration : AuthState("Registration")
    object Free : AuthState("Free")
    object Login : AuthState("Login")
    object Restore : AuthState("Restore")
    object SignUp : AuthState("SignUp")
    object SignUpCompact : AuthState("SignUpCompact")
    object SignUpFull : AuthState("SignUpFull")
    object SignUpSocial : AuthState("SignUpSocial")
    object SignUpTransparent : AuthState("SignUpTransparent")

    override fun toString(): String = name

    companion object {
        private val all by lazy {
            listOf(EmailCheck, Registration, Free, Login, Restore, SignUp, SignUpCompact, SignUpFull, SignUpSocial,
                SignUpTransparent)
        }

        /**
         * A missing or unknown name opens the sign-in step.
         */
        @JvmStatic
        fun parse(name: String?): AuthState = all.firstOrNull { it.name == name } ?: Login
    }
}
