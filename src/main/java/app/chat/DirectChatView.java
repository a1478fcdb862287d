package app.chat;

import androidx.fragment.app.FragmentManager;

import app.chatview.DirectChatScreen;
import app.mvp.BaseContract;
import app.contactpicker.ActionListener;
import app.prefill.ChatFlowListener;
import app.callback.BooleanCallback;
import app.chatmodel.DirectChatModel;

/**
 * Contract for the direct chat presenter, combining the base contract with picker,
 * boolean-callback and prefill listeners.
 */
public interface DirectChatView extends BaseContract<DirectChatModel, DirectChatScreen>, ActionListener, BooleanCallback<Boolean>, ChatFlowListener  {

    void openChat(FragmentManager fm);

    void getData();

    void openContactPicker(FragmentManager fm);

    /** Shows or hides the screen's progress. */
    void setProgressVisible(Boolean isVisible);

    /** The boolean callback's result is whether the progress shows. */
    @Override
    default void onResult(Boolean result) {
        setProgressVisible(result);
    }
}
