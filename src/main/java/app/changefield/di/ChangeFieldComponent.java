package app.changefield.di;

import app.changefield.ChangeFieldPresenter;
import app.mvp.PresenterView;

import com.zalravo.prototype.presentation.modules.multiedit.change_field.ChangeFieldDialogFragment;

/**
 * The change-fields dialog's component: hands out its presenter and fills the dialog's injected
 * fields.
 */
public interface ChangeFieldComponent extends PresenterView<ChangeFieldPresenter> {

    void inject(ChangeFieldDialogFragment fragment);
}
