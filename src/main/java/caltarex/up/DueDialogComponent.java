package caltarex.up;

import app.mvp.PresenterView;
import caltarex.due.DueDialogPresenter;

/**
 * Component of the due dialog: the presenter the due router prepared for it.
 */
public interface DueDialogComponent extends PresenterView<DueDialogPresenter> {
}
