/*
 * Declares where the inbox can lead: entity cards and their task lists, group and direct chats
 * (plain or through a messenger account), bots, unsorted, web links and the users picker.
 * InboxRouterImpl is the implementation shown here; it passes each request to the activity
 * navigator.
 */
package app.router;

import androidx.fragment.app.FragmentManager;

import app.account.AccountEntityRepository;
import app.inbox2.InboxPresenter;
import app.links.LinkType;
import app.navigation.Router;

/**
 * Where the inbox leads: the entity a notification points to, its chats, links and the users
 * picker for a new chat.
 */
public interface InboxRouter extends Router {

    void showUsersDialog(InboxPresenter presenter, FragmentManager fragmentManager, int mode);

    void openLink(LinkType type, String url, String source);

    void openLead(String id, int viewMode);

    void openLeadTasks(String id);

    void openTask(String id);

    void openTasks();

    void openCompleteTask(Object task);

    void openContact(String id, String type);

    void openCustomer(String id);

    void openCustomerTasks(String id);

    void openGroupChat(String id);

    void openAmoGroupChat(String id, String amoAccountId, AccountEntityRepository user, String login);

    void openDirectChat(String id);

    /**
     * This is the messenger form of openDirectChat; the account id, user repository and login
     * travel with the chat id to the navigator's messenger chat screen.
     */
    void openAmoDirectChat(String messengerId, String amoAccountId, AccountEntityRepository user, String login);

    void openBot(String id);

    void openUnsorted(String id);

    void openPipelineSettings(String origin);

    /**
     * url may be relative; the shown implementation prefixes baseUrl when url is not absolute.
     */
    void openUrl(String url, String baseUrl);
}
