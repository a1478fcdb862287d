package app.chatdata;

import app.account.AccountEntityRepository;
import app.account.AccountRepository;
import app.entity.AccountEntity;
import app.errors.EmptyResultException;

import caltarex.zi0.e;

import com.zalravo.prototype.data.util.RetrofitApiFactory;

import java.util.List;

/**
 * The chats' members and users: adds users to a group chat and removes them (an empty list asks nothing), and
 * finds a user of the loaded account by id.
 */
public class ChatRepository {

    private final ChatMembersRestApi restApi;
    private final AccountRepository accountRepository;

    public ChatRepository(RetrofitApiFactory apiFactory, AccountRepository accountRepository) {
        this.restApi = apiFactory.build(ChatMembersRestApi.class);
        this.accountRepository = accountRepository;
    }

    /** The chat's member ids once the users are added. */
    public e<List<String>> addMembers(String chatId, List<String> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return e.U(null);
        }
        return e.wrap(restApi.addMembers(chatId, userIds));
    }

    /** The chat's member ids once the users are removed; leave when the user removes himself. */
    public e<List<String>> removeMembers(String chatId, List<String> userIds, boolean leave) {
        if (userIds == null || userIds.isEmpty()) {
            return e.U(null);
        }
        return e.wrap(restApi.removeMembers(chatId, userIds, leave));
    }

    /** A user (or bot) of the loaded account; EmptyResultException when there is none with that id. */
    public e<AccountEntityRepository> getUser(String userId) {
        return e.q(() -> {
            AccountEntity account = accountRepository.getEntity();
            AccountEntityRepository user = account == null || account.getUsers() == null ? null : account.getUsers().get(userId);
            if (user == null && account != null && account.getBots() != null) {
                user = account.getBots().get(userId);
            }
            return user == null ? rx.Observable.error(new EmptyResultException()) : rx.Observable.just(user);
        });
    }
}
