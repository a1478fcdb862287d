package com.zalravo.prototype.presentation.models.note;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.AccountEntityRepository;
import app.entities.TaskType;
import app.entity.AccountEntity;
import app.rights.RightsEntity;

import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.account.UserAccountModel;

import java.io.Serializable;

/**
 * A note or task of the feed: its text and note type (4 a plain note, 24 a geo note carrying a
 * GeoNoteModel as its custom object), and for a task the type, responsible user, due time
 * (completeTill, milliseconds), duration (seconds, as a string), result and completion. A note
 * is linked to the element (lead, contact, company, customer) it belongs to.
 */
public class NoteModel extends BaseModel implements Parcelable, RightsEntity {

    public static final Parcelable.Creator<NoteModel> CREATOR = new Parcelable.Creator<NoteModel>() {
        @Override
        public NoteModel createFromParcel(Parcel in) {
            return new NoteModel(in);
        }

        @Override
        public NoteModel[] newArray(int size) {
            return new NoteModel[size];
        }
    };

    private String text;
    private int noteType;
    private Serializable customObject;
    private boolean editable = true;
    private boolean canDetach;
    private boolean completed;
    private TaskType taskType;
    private String taskResult;
    private UserAccountModel responsibleUser;
    private Long completeTill;
    private String duration;
    private int elementType;
    private String elementId;
    private String elementName;

    public NoteModel() {
    }

    protected NoteModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        text = in.readString();
        noteType = in.readInt();
        customObject = in.readSerializable();
        editable = in.readByte() != 0;
        canDetach = in.readByte() != 0;
        completed = in.readByte() != 0;
        taskType = (TaskType) in.readSerializable();
        taskResult = in.readString();
        responsibleUser = (UserAccountModel) in.readSerializable();
        completeTill = (Long) in.readValue(Long.class.getClassLoader());
        duration = in.readString();
        elementType = in.readInt();
        elementId = in.readString();
        elementName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(text);
        dest.writeInt(noteType);
        dest.writeSerializable(customObject);
        dest.writeByte((byte) (editable ? 1 : 0));
        dest.writeByte((byte) (canDetach ? 1 : 0));
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeSerializable(taskType);
        dest.writeString(taskResult);
        dest.writeSerializable(responsibleUser);
        dest.writeValue(completeTill);
        dest.writeString(duration);
        dest.writeInt(elementType);
        dest.writeString(elementId);
        dest.writeString(elementName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new task is given to the current user of the account, uncompleted and editable.
     */
    public void fillEmptyTask(AccountEntity accountEntity) {
        if (text == null) {
            text = "";
        }
        completed = false;
        editable = true;
        if (responsibleUser == null && accountEntity != null) {
            AccountEntityRepository user = accountEntity.getCurrentUser();
            if (user != null) {
                responsibleUser = new UserAccountModel(user.getId(), user.getName(), user.getAvatarLink());
            }
        }
    }

    /**
     * 1 when the due time has passed, 0 when it is now or unset, -1 when it is still ahead.
     */
    public long checkOverdue() {
        if (completeTill == null) {
            return 0;
        }
        return Long.signum(System.currentTimeMillis() - completeTill);
    }

    @Override
    public String getResponsibleUserId() {
        return responsibleUser == null ? null : responsibleUser.getId();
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

    public boolean isCanDetach() {
        return canDetach;
    }

    public void setCanDetach(boolean canDetach) {
        this.canDetach = canDetach;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    /**
     * The task type's name, or an empty string for a note without a type.
     */
    public String getTaskTypeAsString() {
        return taskType == null || taskType.getName() == null ? "" : taskType.getName();
    }

    public String getTaskResult() {
        return taskResult;
    }

    public void setTaskResult(String taskResult) {
        this.taskResult = taskResult;
    }

    public UserAccountModel getResponsibleUser() {
        return responsibleUser;
    }

    public void setResponsibleUser(UserAccountModel responsibleUser) {
        this.responsibleUser = responsibleUser;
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
     * The duration in seconds; 0 when it is unset or empty (an all-day task).
     */
    public long getDurationLong() {
        if (duration == null || duration.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(duration);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }
}
