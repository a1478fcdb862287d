/*
 * Keeps the state of one unsorted-item card screen: the lead model, the current unsorted state,
 * the first pipeline status, ids, and how often a prompt dialog has been shown. All of it is
 * written to a Parcel and read back in the same order. isNeedToShowPromptDialog combines the shown
 * count with the visibility flag to decide whether the prompt may appear. UnsortedChatModel is a
 * separate parcelable holder for a chat's id, token and outer contact, and UnsortedModelType lists
 * the three source kinds.
 */
package com.zalravo.prototype.presentation.modules.unsorted.model;

import android.os.Parcel;
import android.os.Parcelable;

import caltarex.x6.ChatMessage;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModelImpl;
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.modules.card.model.CardActivityModelImpl;

import java.io.Serializable;

public class UnsortedViewModel extends CardActivityModelImpl<FullLeadModel> implements Serializable {
    private BaseLeadModel model;
    /**
     * Number of times the prompt dialog has been shown, set through setPromptDialogShowCount; it
     * starts at 0, so a fresh model allows the prompt.
     */
    private int promptDialogCount = 0;
    private int currentUnsortedState;
    private String currentPipelineFirstStatus;
    private String uid;
    private String category;
    private UnsortedModelType type;
    /**
     * True while the prompt is on screen; it blocks another prompt whatever the count is.
     */
    private boolean promptDialogVisible;

    public UnsortedViewModel() {
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public BaseLeadModel getModel() {
        return model;
    }

    public int getCurrentUnsortedState() {
        return currentUnsortedState;
    }

    public void setCurrentUnsortedState(int currentUnsortedState) {
        this.currentUnsortedState = currentUnsortedState;
    }

    public String getCurrentPipelineFirstStatus() {
        return currentPipelineFirstStatus;
    }

    public void setCurrentPipelineFirstStatus(String currentPipelineFirstStatus) {
        this.currentPipelineFirstStatus = currentPipelineFirstStatus;
    }

    public void setModel(BaseLeadModel model) {
        this.model = model;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPromptDialogShowCount(int promptDialogCount) {
        this.promptDialogCount = promptDialogCount;
    }

    public void setPromptDialogVisible(boolean promptDialogVisible) {
        this.promptDialogVisible = promptDialogVisible;
    }

    /**
     * Allows the prompt fewer than three times and never while one is visible: count 2 and not
     * visible gives true, while count 3, or any count with the prompt visible, gives false.
     */
    public boolean isNeedToShowPromptDialog() {
        return promptDialogCount < 3 && !promptDialogVisible;
    }

    public static class UnsortedChatModel extends PreparebleModelImpl implements Serializable {

        private String token;
        private String chatId;
        private ChatMessage outerContact;

        public UnsortedChatModel() {
            // Starts with a contact built from three empty strings, so getOuterContact returns
            // non-null unless setOuterContact is later given null.
            outerContact = new ChatMessage("", "", "");
        }

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public ChatMessage getOuterContact() {
            return outerContact;
        }

        public void setOuterContact(ChatMessage outerContact) {
            this.outerContact = outerContact;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here (superclass state, chatId, outerContact, token) must match the Parcel
         * constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.chatId);
            dest.writeSerializable(this.outerContact);
            dest.writeString(this.token);
        }

        public UnsortedChatModel(Parcel in) {
            super(in);
            this.chatId = in.readString();
            // readSerializable returns a plain Serializable, hence the cast; a stored null comes
            // back as null.
            this.outerContact = (ChatMessage) in.readSerializable();
            this.token = in.readString();
        }

        public static final Creator<UnsortedChatModel> CREATOR = new Creator<UnsortedChatModel>() {
            @Override
            public UnsortedChatModel createFromParcel(Parcel source) {
                return new UnsortedChatModel(source);
            }

            @Override
            public UnsortedChatModel[] newArray(int size) {
                return new UnsortedChatModel[size];
            }
        };
    }

    public enum UnsortedModelType {
        FORM,
        EMAIL,
        CHATS;

        public static UnsortedModelType[] getAll() {
            // Builds a new array on every call, so a caller can change it without affecting other
            // callers.
            return new UnsortedModelType[]{FORM, EMAIL, CHATS};
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (superclass state, model, promptDialogCount, currentUnsortedState,
     * currentPipelineFirstStatus, uid, category, type, promptDialogVisible) must stay
     * in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The lead model is nested as a Parcelable, which is why the constructor restores it with
        // BaseLeadModel's class loader.
        dest.writeParcelable(this.model, flags);
        dest.writeInt(this.promptDialogCount);
        dest.writeInt(this.currentUnsortedState);
        dest.writeString(this.currentPipelineFirstStatus);
        dest.writeString(this.uid);
        dest.writeString(this.category);
        // The enum is written as a Serializable, which also handles a null type.
        dest.writeSerializable(this.type);
        // The flag is stored as a byte, 1 for true and 0 for false.
        dest.writeByte(this.promptDialogVisible ? (byte) 1 : (byte) 0);
    }

    public UnsortedViewModel(Parcel in) {
        // The superclass reads its own state first because it was written first.
        super(in);
        this.model = in.readParcelable(BaseLeadModel.class.getClassLoader());
        this.promptDialogCount = in.readInt();
        this.currentUnsortedState = in.readInt();
        this.currentPipelineFirstStatus = in.readString();
        this.uid = in.readString();
        this.category = in.readString();
        this.type = (UnsortedModelType) in.readSerializable();
        // Any nonzero byte reads as true; the writer only produces 1 or 0.
        this.promptDialogVisible = in.readByte() != 0;
    }

    public static final Creator<UnsortedViewModel> CREATOR = new Creator<UnsortedViewModel>() {
        // Used by the Android Parcelable mechanism to rebuild instances from a Parcel.
        @Override
        public UnsortedViewModel createFromParcel(Parcel source) {
            return new UnsortedViewModel(source);
        }

        @Override
        public UnsortedViewModel[] newArray(int size) {
            return new UnsortedViewModel[size];
        }
    };
}
