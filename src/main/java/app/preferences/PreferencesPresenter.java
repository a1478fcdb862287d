/*
 * Sits between the preferences screen and its presenter, implementing both sides. Display calls go
 * to getView() and are skipped without error when no view is attached. Action calls go straight to
 * getPresenter() without a null check. Navigation calls are handed to getNavigationResolver() as
 * functions of the view. attachView gives each newly attached view the state controller's current
 * data.
 */
package app.preferences;

import android.app.Activity;
import android.content.Context;

import app.accountdeletion.AccountDeletionRouter;
import app.settings2.PreferencesView;
import app.host.HostActivity;
import caltarex.preferences.ReplyContactContract;
import app.navigation.PreferencesRouter;
import app.presentation.base.NavigableView;

import com.zalravo.prototype.presentation.modules.preferences.model.PreferencesViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferencesPresenter extends NavigableView<PreferencesViewModel, PreferencesView, ReplyContactContract, AccountDeletionRouter>
        implements ReplyContactContract, PreferencesView {

    /**
     * Both collaborators are passed unchanged to NavigableView.
     */
    public PreferencesPresenter(ReplyContactContract installedView, AccountDeletionRouter router) {
        super(installedView, router);
    }

    @Override
    public void showEmptyState() {
        // Like every display call here, this does nothing when no view is attached.
        if(getView()!=null){
            getView().showEmptyState();
        }
    }

    @Override
    public void finish() {
        if(getView()!= null){
            getView().finish();
        }
    }

    @Override
    public void showAccountDeletionDialog(boolean isRedefined) {
        if(getView()!= null){
            getView().showAccountDeletionDialog(isRedefined);
        }
    }

    @Override
    public void showAccountDeletedMessage() {
        if(getView()!= null){
            getView().showAccountDeletedMessage();
        }

    }

    @Override
    public void setDeleteAccountVisible(boolean visible) {
        if(getView()!= null){
            getView().setDeleteAccountVisible(visible);
        }
    }

    @Override
    public synchronized void attachView(PreferencesView view) {
        // The base attaches the view first. setData is then called on the view passed in, not on
        // getView(), with the state controller's current data.
        super.attachView(view);
        view.setData(stateController.getData());
    }

    @Override
    public PreferencesRouter getRouter() {
        // The router comes from the presenter, not from this class.
        return getPresenter().getRouter();
    }

    @Override
    public void onDataUpdated() {
        if(getView()!= null){
            getView().onDataUpdated();
        }
    }

    @Override
    public void refreshUsersPref() {
        if(getView() != null){
            getView().refreshUsersPref();
        }
    }

    @Override
    public void openCamera(Context context) {
        // Action calls like this one assume getPresenter() is non-null; there is no guard.
        getPresenter().openCamera(context);
    }

    @Override
    public void openGallery(Context context) {
        getPresenter().openGallery(context);
    }

    @Override
    public void onCancel() {
        getPresenter().onCancel();
    }

    @Override
    public void showError(String error) {
        getPresenter().showError(error);
    }

    @Override
    public void removeFile(HostActivity fileSourceActivity) {
        getPresenter().removeFile(fileSourceActivity);
    }

    @Override
    public void onSendClick() {
        getPresenter().onSendClick();
    }

    @Override
    public void attachFile(HostActivity fileSourceActivity) {
        getPresenter().attachFile(fileSourceActivity);
    }

    @Override
    public void refreshEmptyState() {
        getPresenter().refreshEmptyState();
    }

    @Override
    public void showSettingsDialog() {
        if(getView() != null){
            getView().showSettingsDialog();
        }

    }

    @Override
    public void openSettingsHome() {
        // The action is passed as a method reference on PreferencesView, so the resolver supplies
        // the view it runs on.
        getNavigationResolver().navigate(PreferencesView::openSettingsHome);
    }

    @Override
    public void openAccountHelp() {
        getNavigationResolver().navigate(PreferencesView::openAccountHelp);
    }

    @Override
    public void openSupportChat(String botId, String chatId, String avatarLink) {
        // The lambda captures all three arguments and applies them when the resolver runs it.
        getNavigationResolver().navigate(view -> view.openSupportChat(botId, chatId, avatarLink));
    }

    @Override
    public void hideEmptyState() {
        getPresenter().hideEmptyState();
    }

    @Override
    public void restartApp(String language) {
        getPresenter().restartApp(language);
    }

    @Override
    public void checkDeleteAccountRequest(boolean loading) {
        getPresenter().checkDeleteAccountRequest(loading);
    }

    @Override
    public void sendAccountDeletionRequest() {
        getPresenter().sendAccountDeletionRequest();
    }

    @Override
    public void dismissSyncError() {
        getPresenter().dismissSyncError();
    }

    @Override
    public void importAddressBook(Activity activity) {
        getPresenter().importAddressBook(activity);
    }

    @Override
    public void openAddressBook() {
        getPresenter().openAddressBook();
    }

    @Override
    public void openLicense(Activity activity) {
        getPresenter().openLicense(activity);
    }

    @Override
    public void openPrivacyPolicy(Activity activity) {
        getPresenter().openPrivacyPolicy(activity);
    }

    @Override
    public void openAddUser(Activity activity) {
        getPresenter().openAddUser(activity);
    }

    @Override
    public void openUsersList(Activity activity) {
        getPresenter().openUsersList(activity);
    }

    @Override
    public void logout() {
        getPresenter().logout();
    }

    @Override
    public void showFilePicker(HostActivity fileSourceActivity) {
        getPresenter().showFilePicker(fileSourceActivity);
    }

    @Override
    public void setLoading(boolean loading) {
        getPresenter().setLoading(loading);
    }

    @Override
    public void openFileChooser() {
        getPresenter().openFileChooser();
    }

    @Override
    public void loadData() {
        getPresenter().loadData();
    }

    @Override
    public void openSupport() {
        getPresenter().openSupport();
    }

    @Override
    public void clearAttachments() {
        getPresenter().clearAttachments();
    }

    @Override
    public void onConfirm() {
        getPresenter().onConfirm();
    }

    @Override
    public HostActivity getHostActivity() {
        // Returns null when no view is attached, so callers must handle null.
        if(getView()!=null){
            return getView().getHostActivity();
        }else{
            return null;
        }
    }

    @Override
    public void openWebLink(String link, String title, String removeFileTitle) {
        // The arguments are packed in the order link, title, removeFileTitle and read back by
        // index 0, 1 and 2, so both sides must keep that order. data is cast to List<String>
        // without a check.
        getNavigationResolver().navigateWith((view, data) -> {
            List<String> params = (List<String>) data;
            view.openWebLink(params.get(0), params.get(1), params.get(2));
        }, new ArrayList<>(Arrays.asList(link, title, removeFileTitle)));
    }

    @Override
    public void onPermissionDenied() {
        getPresenter().onPermissionDenied();
    }
}
