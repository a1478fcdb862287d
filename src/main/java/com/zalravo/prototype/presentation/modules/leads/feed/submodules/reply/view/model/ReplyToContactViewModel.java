/*
 * Holds the state of a reply composer in a contact feed and carries it across Android parcels. The
 * composer state includes the chat messages that act as recipients, the message being replied to,
 * the reply mode, location, voice, template and quote state. setReplyTo, setFullMode and
 * setSendState adjust one field based on others (voice mode, direct mode, the quote, and
 * per-origin settings looked up by the reply target's origin). writeToParcel and the Parcel
 * constructor must list their fields in the same order. Fields they skip, such as voice, quote and
 * origin settings, come back at their declared defaults after unparceling.
 */
package com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import caltarex.chat.MessageStatus;
import caltarex.chat.ReplyHelper;
import caltarex.chat.ReplyToModel;
import caltarex.botmodels.ProcessingEntity;
import app.reports.ReportEntry;
import caltarex.x6.ChatMessage;
import app.feed.FeedContacts;
import caltarex.util.Pair2;

import com.zalravo.prototype.data.repository.voice.RecordingInfo;
import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModelImpl;
import com.zalravo.prototype.presentation.modules.geo.model.data.GeoLocationResponse;
import com.zalravo.prototype.presentation.modules.leads.feed.VoiceViewContainerController;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemChatViewModel;
import com.zalravo.prototype.presentation.modules.pickers.message_templates.data.TemplateEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReplyToContactViewModel extends PreparebleModelImpl implements Serializable {
    /**
     * Recipient messages, never null after either constructor; isEmpty and hasOuterChats iterate
     * over it.
     */
    private List<ChatMessage> mContacts;
    private int subscribersCount;
    /**
     * Message currently being replied to; its origin is the key into mapOriginSettings, so
     * changing it can change the result of setSendState.
     */
    private ChatMessage lastSender;
    private ReplyState replyState;
    /**
     * Only written through setFullMode, which refuses changes in direct mode and refuses enabling
     * while voice is on.
     */
    private boolean isFullMode;
    private boolean direct;
    private boolean hideKeyboard;
    private TemplateEntity templateEntity;
    private boolean enabled = true;
    private boolean isChatDisable = false;
    private boolean isToastDisableChatShowing = false;
    private boolean isShowSubscribers;
    //location properties
    private GeoLocationResponse geoLocationResponse;
    private LocationState locationState;
    private int type;
    /**
     * Read together with quoteModel: the public getter reports false whenever a quote is attached,
     * regardless of this flag.
     */
    private boolean changeReplyToContactAvailable = true;
    private ReportEntry firstToOpenSectionTemplate = ReportEntry.SALES_BOT;

    //voice properties
    private boolean voiceIsOn = false;
    private VoiceViewContainerController.AudioVoiceState audioVoiceState = VoiceViewContainerController.AudioVoiceState.NOOP;
    private SendState sendState = SendState.SEND;
    /**
     * Per-origin message settings keyed by the origin string of a ChatMessage, consulted by
     * getSenderOriginSettings.
     */
    private HashMap<String, MessageStatus> mapOriginSettings;
    private FeedContacts contactsContainer;
    private boolean editable;
    private boolean isProcessing = false;
    private RecordingInfo recordingInfo;
    /**
     * Paired with quoteModel; clearing the quote model through setQuoteModel also drops this item.
     */
    private FeedFlexibleItemChatViewModel quoteMessageItem;
    private ReplyToModel quoteModel;
    private boolean shouldSkipLinkShortener;
    private boolean selected;
    private ProcessingEntity processingEntity;
    private boolean startBot;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first because the Parcel constructor calls super(in) before
        // reading anything here; every write below must match the read order exactly.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.subscribersCount);
        dest.writeList(this.mContacts);
        dest.writeSerializable(this.lastSender);
        // Null enums are encoded as -1 and others by ordinal, so reordering ReplyState or
        // LocationState constants would restore the wrong value from a parcel written earlier.
        dest.writeInt(this.replyState == null ? -1 : this.replyState.ordinal());
        dest.writeByte(this.isFullMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.direct ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideKeyboard ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.geoLocationResponse, flags);
        dest.writeSerializable(this.contactsContainer);
        dest.writeInt(this.locationState != null ? this.locationState.ordinal() : -1);
        dest.writeByte(this.editable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isProcessing ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeSerializable(this.templateEntity);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the same sequence writeToParcel writes them; field initializers have
     * already run, so unread fields such as voiceIsOn and sendState keep their declared defaults.
     */
    public ReplyToContactViewModel(Parcel in) {
        super(in);
        // The list must exist before readList, which fills a supplied list rather than creating
        // one.
        this.mContacts = new ArrayList<>();
        this.subscribersCount = in.readInt();
        in.readList(this.mContacts, ChatMessage.class.getClassLoader());
        this.lastSender = (ChatMessage) in.readSerializable();
        int tmpReplyState = in.readInt();
        // Reverses the -1 sentinel: -1 becomes null, any other value indexes values(), e.g. 1
        // gives NOTE.
        this.replyState = tmpReplyState == -1 ? null : ReplyState.values()[tmpReplyState];
        this.isFullMode = in.readByte() != 0;
        this.direct = in.readByte() != 0;
        this.hideKeyboard = in.readByte() != 0;
        this.geoLocationResponse = in.readParcelable(GeoLocationResponse.class.getClassLoader());
        this.contactsContainer = (FeedContacts) in.readSerializable();
        int tmpLocationState = in.readInt();
        this.locationState = tmpLocationState == -1 ? null : LocationState.values()[tmpLocationState];
        this.editable = in.readByte() != 0;
        this.isProcessing = in.readByte() != 0;
        this.type = in.readInt();
        this.templateEntity = (TemplateEntity) in.readSerializable();
        this.enabled = in.readByte() != 0;
    }

    public enum LocationState {
        OK, NA, PERMISSION_REQUIRED, PERMISSION_RESULT_PENDING, GETTING_LOCATION, UNKNOWN
    }

    public enum ReplyState {
        CHAT, NOTE, NOTE_ONLY, CHAT_ONLY, GROUP;
    }

    public enum SendState {
        SEND, MIC
    }

    /**
     * Fresh models start as CHAT replies with an empty recipient list and an UNKNOWN location;
     * sendState starts at SEND.
     */
    public ReplyToContactViewModel() {
        mContacts = new ArrayList<>();
        replyState = ReplyState.CHAT;
        locationState = LocationState.UNKNOWN;
    }

    public static final Parcelable.Creator<ReplyToContactViewModel> CREATOR = new Parcelable.Creator<ReplyToContactViewModel>() {
        @Override
        public ReplyToContactViewModel createFromParcel(Parcel source) {
            return new ReplyToContactViewModel(source);
        }

        @Override
        public ReplyToContactViewModel[] newArray(int size) {
            return new ReplyToContactViewModel[size];
        }
    };

    /**
     * Appends one recipient to the current list.
     */
    public void addContact(ChatMessage message) {
        mContacts.add(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /*getters and setters*/
    public List<ChatMessage> getContacts() {
        return mContacts;
    }

    /**
     * Replaces the list reference instead of appending, so the caller's list becomes the model's
     * list and later changes through either reference are shared.
     */
    public void addContacts(List<ChatMessage> mContacts) {
        this.mContacts = mContacts;
    }

    public int getSubscribersCount() {
        return subscribersCount;
    }

    public void setSubscribersCount(int subscribersCount) {
        this.subscribersCount = subscribersCount;
    }

    public ChatMessage getLastSender() {
        return lastSender;
    }

    /**
     * Chooses the reply target differently in voice and text mode. With voice on, the target only
     * changes when ReplyHelper.checkReplyState reports true in its first element, otherwise the
     * old target stays.
     */
    public void setReplyTo(ChatMessage chatMessage) {

        if (isVoiceIsOn()) {
            if ((Boolean) ReplyHelper.checkReplyState(this, chatMessage).getFirst()) {
                lastSender = chatMessage;
            }
        } else {

            // In text mode the target is always taken, but an attached quote is dropped first if
            // ReplyHelper says the new target cannot reply to it; setQuoteModel(null) also clears
            // quoteMessageItem.
            if (quoteMessageItem != null && !ReplyHelper.canReplyTo(chatMessage, quoteMessageItem)) {
                setQuoteModel(null);
            }

            lastSender = chatMessage;
        }
    }

    public ReplyState getReplyState() {
        return replyState;
    }

    public void setReplyState(ReplyState replyState) {
        this.replyState = replyState;
    }

    /**
     * Emptiness means no recipients, regardless of the other fields.
     */
    @Override
    public boolean isEmpty() {
        return mContacts.isEmpty();
    }

    public boolean isFullMode() {
        return isFullMode;
    }

    /**
     * Enabling full mode is ignored while voice is on, and any change is ignored in direct mode.
     * Example: voiceIsOn true, direct false: setFullMode(true) does nothing, setFullMode(false)
     * sets it to false.
     */
    public void setFullMode(boolean fullMode) {
        if (fullMode && voiceIsOn) {
            return;
        }
        if (!direct) {
            isFullMode = fullMode;
        }
    }

    public boolean isDirect() {
        return direct;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public boolean isHideKeyboard() {
        return hideKeyboard;
    }

    public void setHideKeyboard(boolean hideKeyboard) {
        this.hideKeyboard = hideKeyboard;
    }

    public boolean isChatDisable() {
        return isChatDisable;
    }

    public void setChatDisable(boolean chatDisable) {
        isChatDisable = chatDisable;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isToastDisableChatShowing() {
        return isToastDisableChatShowing;
    }

    public void setToastDisableChatShowing(boolean toastDisableChatShowing) {
        isToastDisableChatShowing = toastDisableChatShowing;
    }

    /* location properties */
    public GeoLocationResponse getGeoLocationResponse() {
        return geoLocationResponse;
    }

    public void setGeoLocationResponse(GeoLocationResponse geoLocationResponse) {
        this.geoLocationResponse = geoLocationResponse;
    }

    public boolean isShowSubscribers() {
        return isShowSubscribers;
    }

    public void setShowSubscribers(boolean showSubscribers) {
        isShowSubscribers = showSubscribers;
    }

    public FeedContacts getContactsContainer() {
        return contactsContainer;
    }

    public void setContactsContainer(FeedContacts contactsContainer) {
        this.contactsContainer = contactsContainer;
    }

    public LocationState getLocationState() {
        return locationState;
    }

    public void setLocationState(LocationState locationState) {
        this.locationState = locationState;
    }

    /**
     * A quote locks the reply target, so this is true only when the flag is set and no quote model
     * is attached.
     */
    public boolean isChangeReplyToContactAvailable() {
        return changeReplyToContactAvailable && quoteModel == null;
    }

    public void setChangeReplyToContactAvailable(boolean changeReplyToContactAvailable) {
        this.changeReplyToContactAvailable = changeReplyToContactAvailable;
    }

    public boolean isVoiceIsOn() {
        return voiceIsOn;
    }

    public void setVoiceIsOn(boolean voiceIsOn) {
        this.voiceIsOn = voiceIsOn;
    }

    public VoiceViewContainerController.AudioVoiceState getAudioVoiceState() {
        return audioVoiceState;
    }

    public void setAudioVoiceState(VoiceViewContainerController.AudioVoiceState audioVoiceState) {
        this.audioVoiceState = audioVoiceState;
    }

    public SendState getSendState() {
        return sendState;
    }
    
    /**
     * Derives the send button state and records it. Only CHAT replies can yield MIC, and only when
     * the sender's origin settings exist and allow voice messages, allowedVoice is true, the text
     * is empty and canShowMic is true. The returned pair tells the caller whether the state
     * changed.
     */
    public Pair2<Boolean, SendState> setSendState(CharSequence text, boolean canShowMic, boolean allowedVoice) {
        SendState state;
        switch (replyState) {
            case CHAT:
                // Null here (no map, no reply target, or no origin) falls through to SEND.
                MessageStatus announcements = getSenderOriginSettings();
                if ((announcements != null && announcements.isVoiceMessagesAvailable()) && allowedVoice) {
                    // TextUtils.isEmpty treats both null and zero-length text as empty.
                    if (TextUtils.isEmpty(text) && canShowMic)
                        state = SendState.MIC;
                    else
                        state = SendState.SEND;
                } else {
                    state = SendState.SEND;
                }
                break;
            default:
                state = SendState.SEND;
                break;

        }

        // Example: with sendState SEND and the conditions met, the first call returns (true, MIC)
        // and stores MIC; an identical second call returns (false, MIC) and leaves the field
        // alone.
        if (state == sendState) {
            return new Pair2<>(false, state);
        }

        sendState = state;
        return new Pair2<>(true, state);
    }
    public HashMap<String, MessageStatus> getMapOriginSettings() {
        return mapOriginSettings;
    }

    /**
     * Walks map, reply target and origin in turn, returning null at the first missing link instead
     * of querying the map with a null key.
     */
    public MessageStatus getSenderOriginSettings() {
        if (mapOriginSettings == null) return null;
        if (getLastSender() == null) return null;
        if (getLastSender().getOrigin() == null) return null;

        return mapOriginSettings.get(getLastSender().getOrigin());
    }

    public void setMapOriginSettings(HashMap<String, MessageStatus> mapOriginSettings) {
        this.mapOriginSettings = mapOriginSettings;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Whether subscribers may be changed is just the editable flag, which is also parceled.
     */
    public boolean canChangeSubscribers() {
        return editable;
    }

    public boolean isProcessing() {
        return isProcessing;
    }

    public void setProcessing(boolean processing) {
        isProcessing = processing;
    }

    public RecordingInfo getRecordingInfo() {
        return recordingInfo;
    }

    public void setRecordingInfo(RecordingInfo recordingInfo) {
        this.recordingInfo = recordingInfo;
    }

    public FeedFlexibleItemChatViewModel getQuoteMessageItem() {
        return quoteMessageItem;
    }

    public void setQuoteMessageItem(FeedFlexibleItemChatViewModel quoteMessageItem) {
        this.quoteMessageItem = quoteMessageItem;
    }

    public ReplyToModel getQuoteModel() {
        return quoteModel;
    }

    /**
     * Passing null clears both the quote model and its feed item; a non-null model leaves the
     * current quoteMessageItem as it is.
     */
    public void setQuoteModel(ReplyToModel quoteModel) {
        if (quoteModel == null) quoteMessageItem = null;
        this.quoteModel = quoteModel;
    }

    public boolean isShouldSkipLinkShortener() {
        return shouldSkipLinkShortener;
    }

    public void setShouldSkipLinkShortener(boolean shouldSkipLinkShortener) {
        this.shouldSkipLinkShortener = shouldSkipLinkShortener;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Stops at the first recipient with a non-null outer chat; an empty recipient list yields
     * false.
     */
    public boolean hasOuterChats() {
        for (ChatMessage message : getContacts()) {
            if (message.getOuterChat() != null) {
                return true;
            }
        }
        return false;
    }

    public ProcessingEntity getProcessingEntity() {
        return processingEntity;
    }

    public void setProcessingEntity(ProcessingEntity processingEntity) {
        this.processingEntity = processingEntity;
    }

    public TemplateEntity getTemplateEntity() {
        return templateEntity;
    }

    public void setTemplateEntity(TemplateEntity selectedTemplate) {
        this.templateEntity = selectedTemplate;
    }

    /**
     * Defaults to SALES_BOT until set.
     */
    public ReportEntry getFirstToOpenSectionTemplate() {
        return firstToOpenSectionTemplate;
    }

    public void setFirstToOpenSectionTemplate(ReportEntry firstToOpenSectionTemplate) {
        this.firstToOpenSectionTemplate = firstToOpenSectionTemplate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isStartBot() {
        return startBot;
    }

    public void setStartBot(boolean startBot) {
        this.startBot = startBot;
    }
}
