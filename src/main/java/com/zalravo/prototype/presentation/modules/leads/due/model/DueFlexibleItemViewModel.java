/*
 * Holds one note-backed task row of a due list. Builder-style setters fill its fields, and on
 * every bind converToGeneralModel copies them into a fresh GeneralModel. GeneralViewHolder then
 * renders that model with the adapter's click and long-click listeners. Equality rests on the note
 * id, and hashCode falls back to object identity when there is no id. Parcelling keeps only the
 * note, date, title, responsible, recipient, three flags and the action code. The color, text,
 * result, type, element data, pipeline flag, selection and edit state all return at their defaults
 * after a round trip.
 */
package com.zalravo.prototype.presentation.modules.leads.due.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.card.contacts.HeaderFlexibleItem;
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.view.adapter.GeneralViewHolder;
import com.obviren.mobile.R;

import common.general.GeneralModel;
import app.unsorteditems.UnsortedItem;

import java.util.List;

public class DueFlexibleItemViewModel extends DueFlexibleItem<GeneralViewHolder> implements UnsortedItem {


    public static final Parcelable.Creator<DueFlexibleItemViewModel> CREATOR = new Parcelable.Creator<DueFlexibleItemViewModel>() {
        @Override
        public DueFlexibleItemViewModel createFromParcel(Parcel source) {
            return new DueFlexibleItemViewModel(source);
        }

        @Override
        public DueFlexibleItemViewModel[] newArray(int size) {
            return new DueFlexibleItemViewModel[size];
        }
    };
    /**
     * Rebuilt on every bind and null until the first one, so getGeneralModel returns null before
     * any bind.
     */
    private GeneralModel generalModel;
    private NoteModel noteModel;
    private String mDate;
    private String mTitle;
    private String mResponsible;
    private String mRecipient;
    private boolean overdue;
    /**
     * One of the DueFlexibleItem action codes. It starts as CLICK (1) and survives parcelling.
     */
    private int action = DueFlexibleItem.CLICK;
    private boolean showNavigation = true;
    private boolean showNextTaskView = true;
    /**
     * showNavigation and showNextTaskView default to true and are parcelled; this pipeline flag
     * defaults to false and is not.
     */
    private boolean isPipelineListItem = false;

    /**
     * None of the fields from here through completed is written to the parcel, so after a restore
     * they come back as 0, null or false.
     */
    private int taskColor;
    private String text;
    private String result;
    private String type;
    private String elementName;
    private int elementType;
    private boolean completed;

    /**
     * View-state flags only: neither is parcelled, and neither is copied into the GeneralModel.
     */
    private boolean selected = false;
    private boolean editMode = false;

    private HeaderFlexibleItem headerItem;

    public DueFlexibleItemViewModel() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both methods, or every later read picks up the wrong value. Each
     * boolean is one byte, and any non-zero byte reads as true.
     */
    public DueFlexibleItemViewModel(Parcel source) {
        noteModel = source.readParcelable(NoteModel.class.getClassLoader());
        mDate = source.readString();
        mTitle = source.readString();
        mResponsible = source.readString();
        mRecipient = source.readString();
        overdue = source.readByte() != 0;
        showNavigation = source.readByte() != 0;
        showNextTaskView = source.readByte() != 0;
        action = source.readInt();
    }

    /**
     * A new GeneralModel is created on each call rather than the old one being updated, and
     * setItem gives it a reference back to this item. The same text value reaches both
     * setCommentText and setText. Title, overdue, showNavigation and action are not copied.
     */
    private void converToGeneralModel(){
        generalModel = new GeneralModel();
        generalModel.setItem(this);
        generalModel.setResponsibleName(mResponsible);
        generalModel.setDate(mDate);
        generalModel.setType(type);
        generalModel.setCommentText(text);
        generalModel.setElementType(elementType);
        generalModel.setTaskColor(taskColor);
        generalModel.setText(getText());
        generalModel.setCompleted(completed);
        generalModel.setResult(result);
        generalModel.setPipelineListItem(isPipelineListItem);
        generalModel.setResponsible(getResponsible());
        generalModel.setRecipient(getRecipient());
        generalModel.setElementName(elementName);
    }


    // Items are equal when their notes have the same non-null id.
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof DueFlexibleItemViewModel)) {
            return false;
        }

        // The identity check comes before the id comparison, so an item equals itself even when
        // its note has no id.
        if (o == this) {
            return true;
        }

        DueFlexibleItemViewModel note = (DueFlexibleItemViewModel) o;

        String noteId = noteModel.getId();
        String comparableNoteId = note.noteModel.getId();

        // When either note id is null, two distinct items never compare equal, even if every other
        // field matches.
        if (noteId == null || comparableNoteId == null) {
            return false;
        }

        return noteId.equals(comparableNoteId);
    }

    @Override
    public int hashCode() {
        // Matches equals: items with equal note ids get equal hashes. Without an id, the identity
        // hash agrees with equals, which then accepts only the same instance.
        String noteId = noteModel != null ? noteModel.getId() : null;
        return noteId != null ? noteId.hashCode() : System.identityHashCode(this);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor. Each boolean is written as one byte,
        // 1 for true and 0 for false.
        dest.writeParcelable(this.noteModel, flags);
        dest.writeString(this.mDate);
        dest.writeString(this.mTitle);
        dest.writeString(this.mResponsible);
        dest.writeString(this.mRecipient);
        dest.writeByte(this.overdue ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showNavigation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showNextTaskView ? (byte) 1 : (byte) 0);
        dest.writeInt(this.action);
    }

    @Override
    public GeneralViewHolder createViewHolder(View view, FlexibleAdapter flexibleAdapter) {
        return new GeneralViewHolder(view, flexibleAdapter, false);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter flexibleAdapter, GeneralViewHolder holder, int i, List list) {
        // The conversion runs on every bind, so the holder always sees the current field values,
        // at the cost of a new GeneralModel per bind.
        converToGeneralModel();
        // The adapter's own click and long-click listeners are passed straight to the holder for
        // this row.
        holder.bindModel(generalModel,flexibleAdapter.mItemClickListener, flexibleAdapter.mItemLongClickListener);
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public NoteModel getNoteModel() {
        return noteModel;
    }

    public DueFlexibleItemViewModel setNoteModel(NoteModel noteModel) {
        this.noteModel = noteModel;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns layout resource of related ViewHolder.
     *
     * @return resource id layout.
     */
    public int getLayoutRes() {
        return R.layout.flexible_viewholder;
    }

    /**
     * Get/Set Related header for this item.
     */
    public HeaderFlexibleItem getHeader() {
        return headerItem;
    }

    public void setHeader(HeaderFlexibleItem headerItem) {
        this.headerItem = headerItem;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public DueFlexibleItemViewModel setOverdue(boolean overdue) {
        this.overdue = overdue;
        return this;
    }

    @Override
    public boolean isEmpty() {
        // Empty only when title, responsible and recipient are all null; the date, text and note
        // are not checked. For example, an item with only a note and a date set counts as empty.
        return mTitle == null && mResponsible == null && mRecipient == null;
    }

    @Override
    public String getName() {
        return "";
    }

    public String getTitle() {
        return mTitle;
    }

    public DueFlexibleItemViewModel setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    /**
     * Does the same as setHeader but returns this, so it can be chained with the other setters.
     */
    public DueFlexibleItemViewModel setHeaderItem(HeaderFlexibleItem headerItem) {
        setHeader(headerItem);
        return this;
    }

    public String getDate() {
        return mDate;
    }

    public DueFlexibleItemViewModel setDate(String date) {
        this.mDate = date;
        return this;
    }

    public String getResponsible() {
        return mResponsible;
    }

    public DueFlexibleItemViewModel setResponsible(String responsible) {
        this.mResponsible = responsible;
        return this;
    }

    public DueFlexibleItemViewModel setTaskColor(int taskColor) {
        this.taskColor = taskColor;
        return this;
    }

    public int getTaskColor() {
        return taskColor;
    }

    public String getText() {
        return text;
    }

    public DueFlexibleItemViewModel setText(String commentText) {
        this.text = commentText;
        return this;
    }

    public String getRecipient() {
        return mRecipient;
    }

    public DueFlexibleItemViewModel setRecipient(String recipient) {
        this.mRecipient = recipient;
        return this;
    }

    public String getResult() {
        return result;
    }

    public DueFlexibleItemViewModel setResult(String result) {
        this.result = result;
        return this;
    }

    public String getType() {
        return type;
    }

    public DueFlexibleItemViewModel setType(String type) {
        this.type = type;
        return this;
    }

    public String getElementName() {
        return elementName;
    }

    public DueFlexibleItemViewModel setElementName(String elementName) {
        this.elementName = elementName;
        return this;
    }

    public int getElementType() {
        return elementType;
    }

    public DueFlexibleItemViewModel setElementType(int elementType) {
        this.elementType = elementType;
        return this;
    }

    public boolean isCompleted() {
        return completed;
    }

    public DueFlexibleItemViewModel setCompleted(boolean completed) {
        this.completed = completed;
        return this;
    }

    public DueFlexibleItemViewModel setPipelineListItem(boolean isListItem) {
        this.isPipelineListItem = isListItem;
        return this;
    }

    public boolean isPipelineListItem() {
        return isPipelineListItem;
    }

    public int getAction() {
        return action;
    }

    /**
     * This setter returns void, as do setShowNextTaskView, select and setEditMode, so unlike most
     * setters here it cannot be chained.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public boolean isShowNavigation() {
        return showNavigation;
    }

    public DueFlexibleItemViewModel setShowNavigation(boolean showNavigation) {
        this.showNavigation = showNavigation;
        return this;
    }

    public boolean isShowNextTaskView() {
        return showNextTaskView;
    }

    public void setShowNextTaskView(boolean showNextTaskView) {
        this.showNextTaskView = showNextTaskView;
    }

    public GeneralModel getGeneralModel() {
        return generalModel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void select(boolean selected) {
        this.selected = selected;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
