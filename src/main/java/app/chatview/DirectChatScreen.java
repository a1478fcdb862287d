package app.chatview;

import app.view.BaseView;

import com.zalravo.prototype.presentation.modules.directchat.model.view_model.DirectChatViewModel;

/**
 * The direct chat screen, as DirectChatView names it: shows the chat's model, says when direct chats are turned
 * off for the account and shows or hides its progress.
 */
public interface DirectChatScreen extends BaseView<DirectChatViewModel> {

    void showDirectChatDisabled();

    void setProgressVisible(Boolean isVisible);
}
