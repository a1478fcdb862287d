/*
 * Carries out the inbox's navigation by handing each request to the ActivityNavigator together
 * with the activity last attached. The inbox screen calls attach before any open call and detach
 * when it goes away. Between detach and the next attach, the navigator receives a null activity.
 * The messenger chat methods pass their extra account and login arguments straight through to the
 * navigator.
 */
package app.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import app.account.AccountEntityRepository;
import app.inbox2.InboxPresenter;
import app.links.LinkType;
import app.navigation.ActivityNavigator;

/**
 * Opens what the inbox's items point at through the activity navigator, from the activity the
 * inbox screen attaches.
 */
public class InboxRouterImpl implements InboxRouter {

    public final ActivityNavigator navigator;
    /**
     * Set by attach and cleared by detach; each forwarding call reads it when it runs, so requests
     * go to whichever activity is attached at that moment.
     */
    public Activity activity;

    public InboxRouterImpl(ActivityNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void detach() {
        activity = null;
    }

    @Override
    public void showUsersDialog(InboxPresenter presenter, FragmentManager fragmentManager, int mode) {
    }

    @Override
    public void openLink(LinkType type, String url, String source) {
        // Links are opened with url exactly as given; unlike openUrl, no base address is added.
        navigator.navigateToWeb(activity, url);
    }

    @Override
    public void openLead(String id, int viewMode) {
        navigator.openLead(activity, id);
    }

    @Override
    public void openLeadTasks(String id) {
        navigator.openLeadTask(activity, id);
    }

    @Override
    public void openTask(String id) {
        navigator.openTask(activity, id);
    }

    @Override
    public void openTasks() {
    }

    @Override
    public void openCompleteTask(Object task) {
    }

    @Override
    public void openContact(String id, String type) {
        navigator.openContactOrCompany(activity, id, type);
    }

    @Override
    public void openCustomer(String id) {
        navigator.openCustomer(activity, id);
    }

    @Override
    public void openCustomerTasks(String id) {
        navigator.openCustomerTask(activity, id);
    }

    @Override
    public void openGroupChat(String id) {
        navigator.openGroupChat(activity, id);
    }

    @Override
    public void openAmoGroupChat(String id, String amoAccountId, AccountEntityRepository user, String login) {
        // The same ids travel on to the navigator's messenger group chat, along with the user
        // repository and login.
        navigator.openMessengerGroupChat(activity, id, amoAccountId, user, login);
    }

    @Override
    public void openDirectChat(String id) {
        navigator.openDirectChat(activity, id);
    }

    @Override
    public void openAmoDirectChat(String messengerId, String amoAccountId, AccountEntityRepository user, String login) {
        navigator.openMessengerDirectChat(activity, messengerId, amoAccountId, user, login);
    }

    @Override
    public void openBot(String id) {
        navigator.openBot(activity, id);
    }

    @Override
    public void openUnsorted(String id) {
        navigator.openUnsorted(activity, id);
    }

    @Override
    public void openPipelineSettings(String origin) {
    }

    @Override
    public void openUrl(String url, String baseUrl) {
        // Uri.isAbsolute is true only when the url has a scheme. A url without one, such as a bare
        // path, is joined to baseUrl by plain string concatenation, so exactly one of the two must
        // supply the separating slash.
        navigator.navigateToWeb(activity, Uri.parse(url).isAbsolute() ? url : baseUrl + url);
    }
}
