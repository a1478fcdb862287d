/*
 * Holds the task edit screen's state, with the prepared flag inherited from PreparebleModelImpl.
 * Whether the model is empty depends only on the note; the mode, rows and account have no effect.
 * Callers read and replace each part through plain getters and setters.
 */
package com.zalravo.prototype.presentation.modules.task.model;

import app.entity.AccountEntity;
import app.taskmode.TaskEditMode;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModelImpl;
import com.zalravo.prototype.presentation.models.note.NoteModel;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the task edit screen: the mode, the task note being edited, the property rows shown for
 * it and the account the rows were built from.
 */
public class TaskEditModel extends PreparebleModelImpl {

    private TaskEditMode mode;
    private NoteModel noteModel;
    private List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem> models;
    private AccountEntity accountEntity;

    public TaskEditModel(TaskEditMode mode, NoteModel noteModel, List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem> models, AccountEntity accountEntity) {
        this.mode = mode;
        this.noteModel = noteModel;
        // A null list becomes an empty one, so a freshly built model always returns a non-null
        // list from getModels(). setModels has no such check.
        this.models = models != null ? models : new ArrayList<>();
        this.accountEntity = accountEntity;
    }

    public TaskEditMode getMode() {
        return mode;
    }

    public void setMode(TaskEditMode mode) {
        this.mode = mode;
    }

    public NoteModel getNoteModel() {
        return noteModel;
    }

    public void setNoteModel(NoteModel noteModel) {
        this.noteModel = noteModel;
    }

    public List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem> getModels() {
        return models;
    }

    public void setModels(List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem> models) {
        this.models = models;
    }

    public AccountEntity getAccountEntity() {
        return accountEntity;
    }

    public void setAccountEntity(AccountEntity accountEntity) {
        this.accountEntity = accountEntity;
    }

    @Override
    public boolean isEmpty() {
        // The model is empty while no note is set, even if rows or an account are present.
        return noteModel == null;
    }
}
