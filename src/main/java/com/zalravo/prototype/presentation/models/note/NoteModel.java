/*
 * Carries one note or task between screens, either in a Parcel or by Java serialization.
 * responsibleUser is transient, so both paths write it as a Gson JSON string after the other
 * fields and rebuild it with userFromJson, where a null string stands for no user. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, ending with the user's
 * JSON. A change to one of the two must be made to the other. isEmpty, fillEmptyTask and
 * checkOverdue derive a task's state from these fields.
 */
package com.zalravo.prototype.presentation.models.note;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.AccountEntityRepository;
import app.entities.TaskType;
import app.entity.AccountEntity;

import com.google.gson.Gson;
import com.zalravo.prototype.presentation.models.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A note or task as the screens edit it: text and note type (4 a plain note, 24 a geo note whose
 * custom object is its place), the entity it is linked to, and for a task its type, responsible
 * user, due time (milliseconds), duration (seconds) and result.
 */
public class NoteModel extends BaseModel implements Parcelable {

    private String text;
    private int noteType;
    private Serializable customObject;
    private boolean editable = true;
    private boolean completed;
    private boolean canDetach;
    private String elementId;
    private int elementType;
    private String elementName;
    private Long completeTill;
    private String duration;
    private TaskType taskType;
    private String taskResult;
    // the account's user; not Serializable, so it travels as JSON
    private transient AccountEntityRepository responsibleUser;

    public NoteModel() {
    }

    protected NoteModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        text = in.readString();
        noteType = in.readInt();
        customObject = in.readSerializable();
        editable = in.readByte() != 0;
        completed = in.readByte() != 0;
        canDetach = in.readByte() != 0;
        elementId = in.readString();
        elementType = in.readInt();
        elementName = in.readString();
        // readValue with Long's class loader brings back a null due time as null, which readLong
        // could not do.
        completeTill = (Long) in.readValue(Long.class.getClassLoader());
        duration = in.readString();
        taskType = (TaskType) in.readSerializable();
        taskResult = in.readString();
        // Read last, matching writeToParcel; a null string gives a null user.
        responsibleUser = userFromJson(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(text);
        dest.writeInt(noteType);
        dest.writeSerializable(customObject);
        dest.writeByte((byte) (editable ? 1 : 0));
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeByte((byte) (canDetach ? 1 : 0));
        dest.writeString(elementId);
        dest.writeInt(elementType);
        dest.writeString(elementName);
        // Written with writeValue rather than writeLong, so a task without a due time keeps null
        // across the parcel.
        dest.writeValue(completeTill);
        dest.writeString(duration);
        dest.writeSerializable(taskType);
        dest.writeString(taskResult);
        // The user goes as JSON text, or as a null string when there is none; the parcel
        // constructor turns that null back into no user.
        dest.writeString(responsibleUser == null ? null : new Gson().toJson(responsibleUser));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoteModel> CREATOR = new Creator<NoteModel>() {
        @Override
        public NoteModel createFromParcel(Parcel in) {
            return new NoteModel(in);
        }

        @Override
        public NoteModel[] newArray(int size) {
            return new NoteModel[size];
        }
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The user's JSON follows the default fields, in the same form as in the parcel.
        out.writeObject(responsibleUser == null ? null : new Gson().toJson(responsibleUser));
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // This read must follow defaultReadObject, because writeObject wrote the JSON after the
        // default fields.
        responsibleUser = userFromJson((String) in.readObject());
    }

    private static AccountEntityRepository userFromJson(String json) {
        return json == null ? null : new Gson().fromJson(json, AccountEntityRepository.class);
    }

    /**
     * A new task that nobody has filled yet: no id, type or responsible user.
     */
    @Override
    public boolean isEmpty() {
        // Uses the id held by BaseModel, so a model with an id set is never empty, whatever its
        // task type.
        return id == null && taskType == null && responsibleUser == null;
    }

    /**
     * Gives a new task the account's current user as the responsible one.
     */
    public void fillEmptyTask(AccountEntity accountEntity) {
        // Fills only a missing user, so a responsible user already chosen is kept; a null account
        // entity changes nothing.
        if (accountEntity != null && responsibleUser == null) {
            responsibleUser = accountEntity.getCurrentUser();
        }
    }

    /**
     * 1 when the task is open and its due time has passed, else 0.
     */
    public long checkOverdue() {
        // Example: an open task due at 1000 ms, checked when the clock reads 2000, gives 1. A
        // completed task, or one with no due time, gives 0.
        return !completed && completeTill != null && completeTill < System.currentTimeMillis() ? 1L : 0L;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public Serializable getCustomObject() {
        return customObject;
    }

    public void setCustomObject(Serializable customObject) {
        this.customObject = customObject;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isCanDetach() {
        return canDetach;
    }

    public void setCanDetach(boolean canDetach) {
        this.canDetach = canDetach;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public Long getCompleteTill() {
        return completeTill;
    }

    public void setCompleteTill(Long completeTill) {
        this.completeTill = completeTill;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * The duration in seconds, 0 when it is not set.
     */
    public long getDurationLong() {
        try {
            // Example: "90" gives 90, and "" or null gives 0. "1.5" or "abc" throw
            // NumberFormatException, which is caught below, so they also give 0.
            return duration == null || duration.isEmpty() ? 0L : Long.parseLong(duration);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    public String getTaskTypeAsString() {
        // An empty string, not null, when no task type is set.
        return taskType == null ? "" : taskType.getName();
    }

    public String getTaskResult() {
        return taskResult;
    }

    public void setTaskResult(String taskResult) {
        this.taskResult = taskResult;
    }

    public AccountEntityRepository getResponsibleUser() {
        return responsibleUser;
    }

    public void setResponsibleUser(AccountEntityRepository responsibleUser) {
        this.responsibleUser = responsibleUser;
    }
}
