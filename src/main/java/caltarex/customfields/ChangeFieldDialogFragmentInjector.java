/*
 * Static helpers that write a ChangeFieldPresenter and a ToggleState straight into a
 * ChangeFieldDialogFragment's fields. The fragment must already exist, and both fields must be
 * public for these assignments to compile.
 */
package caltarex.customfields;

import caltarex.pd0.b;

import app.changefield.ChangeFieldPresenter;

import com.zalravo.prototype.presentation.modules.multiedit.change_field.ChangeFieldDialogFragment;

public final class ChangeFieldDialogFragmentInjector implements b<ChangeFieldDialogFragment> {

    public static void injectPresenter(ChangeFieldDialogFragment instance, ChangeFieldPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectToggleState(ChangeFieldDialogFragment instance, ToggleState toggleState) {
        instance.changeTabBatObserver = toggleState;
    }
}
