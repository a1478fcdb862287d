/*
 * Null-safe form checks: each returns false for null, and isNotEmpty and isEmailValid trim the
 * value first, so a value of only spaces counts as empty.
 */
package app.auth;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * The form checks shared by the auth and registration interactors.
 */
final class AuthValidation {

    private AuthValidation() {
    }

    static boolean isNotEmpty(String value) {
        return value != null && !TextUtils.isEmpty(value.trim());
    }

    static boolean hasMinLength(String value, int minLength) {
        // The length is counted untrimmed, so spaces count towards minLength.
        return value != null && value.length() >= minLength;
    }

    static boolean isEmailValid(String value) {
        return value != null && Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches();
    }
}
