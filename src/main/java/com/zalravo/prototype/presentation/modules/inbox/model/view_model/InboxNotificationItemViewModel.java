/*
 * Holds the display data for one inbox notification row and plugs it into a FlexibleAdapter list.
 * Callers fill the model through its setters. The adapter then asks for the layout and calls
 * createViewHolder, which also installs a listener for the row's action clicks. It calls
 * bindViewHolder to push this model into the holder and wire its clicks, and unbindViewHolder
 * detaches the model again. equals and hashCode compare content fields, so instances built from
 * the same data compare equal.
 */
package com.zalravo.prototype.presentation.modules.inbox.model.view_model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.action.ItemClickEvent;
import app.callback.BooleanCallback;
import app.listeners.ClickListener;
import app.inbox.presentation.Messenger;
import app.inbox.presentation.ReactionModel;
import caltarex.inbox.ViewModelRef;
import app.talks.model.BodyField;
import app.talks.model.NotificationActions;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class InboxNotificationItemViewModel extends AbstractFlexibleItemViewModel<InboxNotificationItemViewHolder> {
    public static final Parcelable.Creator<InboxNotificationItemViewModel> CREATOR = new Parcelable.Creator<InboxNotificationItemViewModel>() {
        @Override
        public InboxNotificationItemViewModel createFromParcel(Parcel source) {
            return new InboxNotificationItemViewModel(source);
        }

        @Override
        public InboxNotificationItemViewModel[] newArray(int size) {
            return new InboxNotificationItemViewModel[size];
        }
    };
    private String title;
    private String id;
    private String contactId;
    private CharSequence presentationTitle;
    private String presentationDate;
    private String subIconKey;
    private long time;
    private boolean favorite;
    private boolean read;
    private boolean call;
    private boolean autoAvatar;
    private boolean botAvatar;
    private String avatarUrl;
    private String avatarId;
    /**
     * Position reported by the last action click that had a valid position; written only by the
     * listener built in createViewHolder or by setActionPosition.
     */
    private int actionPosition;
    private String botKey;
    private boolean isFake = false;
    private String externalId;
    private String senderId;

    private List<BodyField> fields;
    private Messenger integration;
    private NotificationActions actions;

    private boolean isOnline = false;
    private boolean isSelected;
    /**
     * Stays -1 until setActionType is called; the model itself never reads it.
     */
    private int actionType = -1;
    /**
     * Built in createViewHolder, so it is null until the adapter has created a holder for this
     * model.
     */
    private ClickListener<ItemClickEvent> actionOnItemClickListener;
    /**
     * Starts as an empty list, so getHighlights returns non-null unless setHighlights is given
     * null; equals and hashCode both allow for that null.
     */
    private List<String> highlights = new ArrayList<>();
    private ReactionModel lastReactionModel;
    private boolean isReacted;
    private BooleanCallback<InboxNotificationItemViewModel> readOnShowListener;

    private boolean drawBorder;

    /**
     * Reference to the owning inbox view model, set only through the listener constructor and
     * handed out by getModelListener.
     */
    private ViewModelRef<? extends InboxViewModel> listener;

    /**
     * Creates a model tied to its owning inbox view model; every display field keeps its default
     * until a setter fills it.
     */
    public InboxNotificationItemViewModel(ViewModelRef<? extends InboxViewModel> listener) {
        this.listener = listener;
    }

    /**
     * Prints only title, id, time, actions and online state, so two instances that print alike may
     * still differ under equals, for example by contactId or favorite.
     */
    @Override
    public String toString() {
        return "InboxNotificationItemViewModel{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", time=" + time +
                ", actions=" + actions +
                ", isOnline=" + isOnline +
                '}';
    }

    public ClickListener<ItemClickEvent> getActionOnItemClickListener() {
        return actionOnItemClickListener;
    }

    public int getActionPosition() {
        return actionPosition;
    }

    public int getActionType() {
        return actionType;
    }

    public NotificationActions getActions() {
        return actions;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBotKey() {
        return botKey;
    }

    public String getContactId() {
        return contactId;
    }

    public String getExternalId() {
        return externalId;
    }

    public List<BodyField> getFields() {
        return fields;
    }

    public List<String> getHighlights() {
        return highlights;
    }

    public String getId() {
        return id;
    }

    public Messenger getIntegration() {
        return integration;
    }

    public ReactionModel getLastReactionModel() {
        return lastReactionModel;
    }

    /**
     * Layout the adapter inflates for this item type.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.new_inbox_list_item;
    }

    public ViewModelRef<? extends InboxViewModel> getModelListener() {
        return listener;
    }

    @Override
    public String getName() {
        return null;
    }

    public String getPresentationDate() {
        return presentationDate;
    }

    public CharSequence getPresentationTitle() {
        return presentationTitle;
    }

    public BooleanCallback<InboxNotificationItemViewModel> getReadOnShowListener() {
        return readOnShowListener;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSubIconKey() {
        return subIconKey;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAutoAvatar() {
        return autoAvatar;
    }

    public boolean isBotAvatar() {
        return botAvatar;
    }

    public boolean isCall() {
        return call;
    }

    public boolean isDrawBorder() {
        return false;
    }

    /**
     * Always reports the item as non-empty, whatever its fields hold.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    public boolean isFake() {
        return isFake;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isReacted() {
        return isReacted;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setActionPosition(int actionPosition) {
        this.actionPosition = actionPosition;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setActions(NotificationActions actions) {
        this.actions = actions;
    }

    public void setAutoAvatar(boolean autoAvatar) {
        this.autoAvatar = autoAvatar;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBotAvatar(boolean botAvatar) {
        this.botAvatar = botAvatar;
    }

    public void setBotKey(String botKey) {
        this.botKey = botKey;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setFake(boolean fake) {
        isFake = fake;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setFields(List<BodyField> fields) {
        this.fields = fields;
    }

    public void setHighlights(List<String> highlights) {
        this.highlights = highlights;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntegration(Messenger integration) {
        this.integration = integration;
    }

    public void setIsCall(boolean isCall) {
        this.call = isCall;
    }

    public void setLastReactionModel(ReactionModel lastReactionModel) {
        this.lastReactionModel = lastReactionModel;
    }

    @Override
    public void setName(String name) {

    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setPresentationDate(String date) {
        this.presentationDate = date;
    }

    public void setPresentationTitle(CharSequence title) {
        this.presentationTitle = title;
    }

    public void setReacted(boolean reacted) {
        isReacted = reacted;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReadOnShowListener(BooleanCallback<InboxNotificationItemViewModel> readOnShowListener) {
        this.readOnShowListener = readOnShowListener;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSubIconKey(String subIconKey) {
        this.subIconKey = subIconKey;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Two items are equal when time and the read, online, selected and favorite flags match and
     * contactId, title, id, highlights and fields are equal, with null matching only null for
     * every field except id. id is dereferenced directly, so this method needs a non-null id on
     * the receiver.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InboxNotificationItemViewModel)) return false;

        InboxNotificationItemViewModel that = (InboxNotificationItemViewModel) o;

        if (getTime() != that.getTime()) return false;
        if (isRead() != that.isRead()) return false;
        if (isOnline != that.isOnline) return false;
        if (contactId != null ? !contactId.equals(that.contactId) : that.contactId != null) return false;
        if (isSelected != that.isSelected) return false;
        if (isFavorite() != that.isFavorite()) return false;
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null)
            return false;
        if (!getId().equals(that.getId())) return false;
        if (getHighlights() != null ? !getHighlights().equals(that.getHighlights()) : that.getHighlights() != null)
            return false;
        return getFields() != null ? getFields().equals(that.getFields()) : that.getFields() == null;

    }

    /**
     * Mixes title, id, time, fields, the read and online flags and highlights in the usual
     * multiply-by-31 chain. Every input is also compared in equals, so equal items hash alike,
     * while contactId, selection and favorite affect equality only. Like equals, it needs a
     * non-null id.
     */
    @Override
    public int hashCode() {
        int result = getTitle() != null ? getTitle().hashCode() : 0;
        result = 31 * result + getId().hashCode();
        // Folds the 64-bit time into an int by XOR-ing its high half into its low half:
        // 0x100000002 XOR 0x1 is 0x100000003, which casts to 3.
        result = 31 * result + (int) (getTime() ^ (getTime() >>> 32));
        result = 31 * result + (getFields() != null ? getFields().hashCode() : 0);
        // Each boolean contributes 1 or 0 before the next multiply by 31.
        result = 31 * result + (isRead() ? 1 : 0);
        result = 31 * result + (isOnline() ? 1 : 0);
        result = 31 * result + (getHighlights() != null ? getHighlights().hashCode() : 0);
        return result;
    }

    /**
     * Fills the holder from this model, then wires its clicks to the adapter's item listener.
     * position and payloads are not used, so every rebind redraws the whole row.
     */
    @Override
    public void bindViewHolder(final FlexibleAdapter adapter,
                               final InboxNotificationItemViewHolder holder, int position, List payloads) {
        holder.bindModel(this);
        holder.setupClickListeners(adapter.mItemClickListener, adapter, this);
    }

    /**
     * Replaces actionOnItemClickListener on each call, so the listener always uses the adapter
     * passed most recently.
     */
    @Override
    public InboxNotificationItemViewHolder createViewHolder(View view, final FlexibleAdapter adapter) {
        final InboxNotificationItemViewHolder viewHolder = new InboxNotificationItemViewHolder(view, adapter);
        // Remembers which action was tapped and forwards the click to the adapter's item listener
        actionOnItemClickListener = clickEvent -> {
            int position = clickEvent.getPosition();
            // Events without a valid position are dropped, leaving actionPosition unchanged and
            // the adapter listener uncalled.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // The event's position is kept as actionPosition; the value handed on to mItemClickListener is
            // obtained separately from the adapter for this model.
            setActionPosition(position);
            int adapterPosition = adapter.getGlobalPositionOf(InboxNotificationItemViewModel.this);
            // The adapter listener gets no view, only this model's global position; the tapped
            // action's position reaches it only through getActionPosition.
            adapter.mItemClickListener.onItemClick(null, adapterPosition);
        };
        return viewHolder;
    }

    /**
     * Lets the base class release its part first, then detaches this model from the holder.
     */
    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, InboxNotificationItemViewHolder holder, int position) {
        super.unbindViewHolder(adapter, holder, position);
        holder.unbindModel(this);
    }

    public InboxNotificationItemViewModel(Parcel in) {

    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
