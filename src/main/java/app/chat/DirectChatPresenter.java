/*
 * Presents one chat screen (group, direct, bot or support), keeping the screen's state in a
 * DirectChatViewModel that it builds from the fragment arguments. createViewModel fills that state
 * first, and getData then picks by chat type whether to render at once or to look up the first
 * user before rendering. The view model is shared, mutable state: picker results, prefill data and
 * the user lookup all write into it, and then push it to the view. Network-dependent work goes
 * through the ChatRepository, and navigation goes through the router.
 */
package app.chat;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.mvp.BasePresenter;
import app.chatview.DirectChatScreen;
import app.view.BaseView;
import app.contacts.AttachmentRequest;
import app.chatdata.ChatRepository;
import app.prefill.PrefillData;
import app.chat.icons.ResourceUtils;
import app.chatmodel.DirectChatModel;

import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.modules.directchat.model.view_model.DirectChatViewModel;
import com.obviren.mobile.R;

import java.util.ArrayList;

public class DirectChatPresenter extends BasePresenter<DirectChatModel, DirectChatViewModel, DirectChatScreen> implements DirectChatView {


    /**
     * Repository used for the member add and remove calls after contact picking, and for the user
     * lookup in loadUserInfo.
     */
    public final ChatRepository chatManager;
    /**
     * Read only in getData, where its flag decides whether a direct chat may load.
     */
    public final SharedPreferencesHelper preferences;

    public DirectChatPresenter(DirectChatModel model, ChatRepository chatManager, SharedPreferencesHelper preferences) {
        super(model);
        this.chatManager = chatManager;
        this.preferences = preferences;
        // The model is also stored as the router field, so the getRouter() calls in
        // openContactPicker and openChat act on this same object.
        this.router = model;
    }

    @Override
    public void onGroupContactPickerResult(AttachmentRequest messageBundle) {

        // An empty or null title leaves the current title and screen untouched, but the member
        // changes below still run.
        if (!TextUtils.isEmpty(messageBundle.getTitle())) {
            viewModel.setTitle(messageBundle.getTitle());
            view.showPrefilledContent(viewModel);
        }

        // Removals are chained after the additions, so they run only once the add step has
        // produced its result; errors go to onError.
        subscriptions.add(chatManager
                .addMembers(viewModel.getChatId(), messageBundle.getAddedMembers())
                .F0(aVoid -> {
                    // Uses the chat id current at the time this step runs. The removed list comes
                    // from the same picker result as the added list.
                    return chatManager.removeMembers(viewModel.getChatId(), messageBundle.getRemovedMembers(), false);
                })
                .z0(aVoid -> {

                }, this::onError)
        );
    }

    @Override
    public void applyPrefill(PrefillData body) {
        viewModel.setTitle(body.getTitle());
        viewModel.setPrepared(body.isPrepared());
        viewModel.setEntityId(body.getEntityId());
        view.showPrefilledContent(viewModel);
    }

    @Override
    public void getData() {

        // The type must be non-null, because a switch on a null String throws
        // NullPointerException; createViewModel only guarantees this when arguments were given.
        switch (viewModel.getType()) {

            // Group chats need no user lookup, so they render straight from the view model.
            case "group_chat": {
                renderChat();
                return;
            }
            case "direct_chat": {
                // If the preference flag is off, the user is never fetched and the screen only
                // shows the disabled state.
                if (preferences.isDirectEnabled()) {
                    loadUserInfo();
                } else {
                    view.showDirectChatDisabled();
                }
                return;
            }
            case "bot_chat": {
                loadUserInfo();
                return;
            }
            case "support_chat": {
                // Support chats break out of the switch instead of returning. Any unknown type
                // returns at default and renders nothing.
                break;
            }
            default: {
                return;
            }
        }
        // Reached by support chats
        loadUserInfo();
    }

    @Override
    public DirectChatViewModel createViewModel(Bundle args) {

        DirectChatViewModel model = new DirectChatViewModel();
        if (args != null) {
            // Title, avatar URL and pre-message default to "" when missing. Type, chat id and
            // entity id have no default and stay null if absent.
            String title = args.getString("title", "");
            String avatarUrl = args.getString("avatar_url", "");
            DirectChatViewModel.AvatarInfo avatarInfo = new DirectChatViewModel.AvatarInfo();
            avatarInfo.setUrl(avatarUrl);

            String type = args.getString("type");
            String id = args.getString("chat_id");
            String preMessage = args.getString("PRE_MESSAGE", "");

            model.setType(type);
            model.setChatId(id);
            model.setTitle(title);
            model.setAvatarInfo(avatarInfo);
            model.setEntityId(args.getString("direct_chat_entity_id"));
            model.setPreMessage(preMessage);

            ArrayList<String> userIds = args.getStringArrayList("user_id");
            // The view model always receives a non-null list, while the branches below still test
            // the raw userIds, which may be null.
            model.setUserIds(userIds == null ? new ArrayList<>() : userIds);

            if (type == null) {
                // This check runs after the setters, so a missing type throws and the half-filled
                // model is thrown away with it.
                throw new IllegalArgumentException("Type shouldn't be empty");
            }

            switch (type) {
                case "bot_chat": {
                    if (userIds != null && !userIds.isEmpty()) {
                        avatarInfo.setId(userIds.get(0));
                    }
                    break;
                }
                case "group_chat": {
                    // Group avatars key on the chat id and use a group placeholder icon; for
                    // example, chat_id "c1" gives avatar id "c1".
                    avatarInfo.setId(id);
                    avatarInfo.setPlaceHolderId(R.drawable.group_chat_icon);
                    break;
                }
                case "direct_chat": {
                    if (userIds != null && !userIds.isEmpty()) {
                        // Every non-group type takes the first user id; for example, ["u7", "u9"]
                        // gives avatar id "u7". With no ids, the avatar id is left unset.
                        avatarInfo.setId(userIds.get(0));
                    }
                    break;
                }
                case "support_chat": {
                    if (userIds != null && !userIds.isEmpty()) {
                        avatarInfo.setId(userIds.get(0));
                    }
                    break;
                }
                default: {
                    if (userIds != null && !userIds.isEmpty()) {
                        avatarInfo.setId(userIds.get(0));
                    }
                    break;
                }
            }
        }
        return model;
    }

    @Override
    public void openContactPicker(FragmentManager fm) {
        // When offline, the picker is not opened and the view shows the no-connection error
        // instead.
        if (NetworkConnectionCheckUtils.isThereInternetConnection()) {
            getRouter().showContactPicker(this, fm, 1, viewModel.getTitle(), viewModel.getChatId(), viewModel.getEntityId());
        } else {
            view.showError(BaseView.ErrorType.NO_CONNECTION);
        }
    }

    public void loadUserInfo() {

        // Looks up only the first user id and copies that user's online flag and avatar link into
        // the shared view model before rendering.
        subscriptions.add(chatManager
                .getUser(viewModel.getUserIds().get(0))
                .B(user -> {

                    if ("support_chat".equals(viewModel.getType())) {
                        // Support chats show a fixed localized title instead of the user's name.
                        viewModel.setTitle(ResourceUtils.getString(R.string.support_chat_title));
                    } else {
                        viewModel.setTitle(user.getName());
                    }
                    viewModel.setIsUserOnline(user.isOnline());
                    viewModel.getAvatarInfo().setUrl(user.getAvatarLink());
                })
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(
                        user -> {
                            renderChat();
                        },
                        e -> {
                            // The error callback also renders the chat, with whatever title and
                            // avatar the view model already holds, and the exception itself is not
                            // used.
                            renderChat();
                        }
                )
        );

    }

    public final void renderChat() {
        // The data is set before showContent, so the content becomes visible already holding the
        // current view model.
        view.setData(viewModel);
        view.showContent();
    }

    @Override
    public void setProgressVisible(Boolean isVisible) {
        view.setProgressVisible(isVisible);
    }

    @Override
    public void openChat(FragmentManager fm) {
        getRouter().showChat(viewModel, fm, R.id.container);
    }

    @Override
    public void restoreState(Bundle args, Bundle savedInstanceState) {
        super.restoreState(args, savedInstanceState);
    }

}
