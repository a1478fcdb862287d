package caltarex.due;

import app.presenter.BasePresenter;
import caltarex.duedialog.DueDialogData;
import app.viewstate.ViewStateStorage;

import com.zalravo.prototype.presentation.modules.leads.due.submodules.duesubmodule.view.model.DueDialogViewModel;

/**
 * Adds no behaviour of its own; the view-state storage goes to BasePresenter unchanged.
 */
public class DueDialogPresenter extends BasePresenter<DueDialogViewModel, DueDialogData> {
    public DueDialogPresenter(ViewStateStorage viewStateStorage) {
        super(viewStateStorage);
    }
}
