package com.zalravo.prototype.presentation.modules.auth.mfa.view;

import androidx.annotation.StringRes;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;

/**
 * What a code check gave the confirmation-code screen: the hint to show on the code field, or none
 * when the check passed.
 */
public class TwoFAModel extends EmptyViewModel {
    @StringRes
    private final int error;

    public TwoFAModel(@StringRes int error) {
        this.error = error;
    }

    @StringRes
    public int getError() {
        return error;
    }

    public boolean isSuccess() {
        return error == 0;
    }
}
