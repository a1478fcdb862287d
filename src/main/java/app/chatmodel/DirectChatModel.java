package app.chatmodel;

import androidx.fragment.app.FragmentManager;

import app.contactpicker.ActionListener;
import app.navigation.Router;

import com.zalravo.prototype.presentation.modules.directchat.model.view_model.DirectChatViewModel;

/**
 * The router of the direct chat screen, as DirectChatView names it: opens the group contact picker (its result
 * goes to the listener) and shows the chat in a container.
 */
public interface DirectChatModel extends Router {

    void showContactPicker(ActionListener listener, FragmentManager fm, int requestCode, String title, String chatId,
                           String entityId);

    void showChat(DirectChatViewModel viewModel, FragmentManager fm, int containerId);
}
