/*
 * Keeps the contact import screen's working lists. The full list, the selections and the header
 * map are final and handed out by reference, so callers fill and clear them in place. The filtered
 * list and the tag lists can also be replaced through their setters. The Parcel constructor and
 * writeToParcel handle the superclass part first, then query, mode, chats flag, tag names and
 * selected tags in that order.
 */
package com.zalravo.prototype.presentation.modules.sync.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.tags.TagEntity;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractSectionableItemViewModel;
import com.zalravo.prototype.presentation.core.view.view_model.ActivityModelImpl;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerHeaderFlexibleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contact import screen's model: the device contacts as picker rows (all of them, and those
 * the search query leaves), their letter headers, the selection (and the selected contacts with no
 * phone or email), the selection mode (0 = one contact, 1 = many, with select-all), and the tags to
 * give the imported contacts. Only the query, the mode, the chats flag and the tag names are
 * parcelled: the contacts are loaded again.
 */
public class ImportContactViewModel extends ActivityModelImpl {
    /**
     * Android restores the model through this public static CREATOR, which delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ImportContactViewModel> CREATOR = new Parcelable.Creator<ImportContactViewModel>() {
        @Override
        public ImportContactViewModel createFromParcel(Parcel source) {
            return new ImportContactViewModel(source);
        }

        @Override
        public ImportContactViewModel[] newArray(int size) {
            return new ImportContactViewModel[size];
        }
    };

    /**
     * Final and returned as is. The presenter adds the loaded rows to this list directly, and
     * isEmpty() reads it.
     */
    private final List<AbstractSectionableItemViewModel> contactsList = new ArrayList<>();
    /**
     * Can be replaced wholesale through setFilteredContactsList, so callers should fetch it again
     * instead of keeping an old reference.
     */
    private List<AbstractSectionableItemViewModel> filteredContactsList = new ArrayList<>();
    private final List<AbstractSectionableItemViewModel> selectedContacts = new ArrayList<>();
    private final List<AbstractSectionableItemViewModel> selectedEmptyContacts = new ArrayList<>();
    /**
     * A map, so each key has at most one header item; putting a second header under the same key
     * replaces the first.
     */
    private final Map<String, ContactPickerHeaderFlexibleItem> contactsHeadersMap = new HashMap<>();
    private String query;
    /**
     * An int field, so a new model starts in mode 0 (one contact).
     */
    private int currentSelectionMode;
    private boolean amoChatsEnabled;
    /**
     * Not parcelled, so a restored model starts with an empty list here and the tags must be
     * loaded again.
     */
    private List<TagEntity> tagEntities = new ArrayList<>();
    private List<String> tagsNames = new ArrayList<>();
    private List<String> selectedTags = new ArrayList<>();

    public ImportContactViewModel() {
    }

    public ImportContactViewModel(Parcel in) {
        // The superclass's fields must be read first because writeToParcel calls
        // super.writeToParcel before writing its own.
        super(in);
        query = in.readString();
        currentSelectionMode = in.readInt();
        // The boolean is stored as a byte, 1 or 0, and any non-zero byte reads back as true.
        amoChatsEnabled = in.readByte() != 0;
        // Field initializers run after super(in) and before this line, so tagsNames and
        // selectedTags are already empty ArrayLists that readStringList fills.
        in.readStringList(tagsNames);
        in.readStringList(selectedTags);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(query);
        dest.writeInt(currentSelectionMode);
        dest.writeByte(amoChatsEnabled ? (byte) 1 : (byte) 0);
        dest.writeStringList(tagsNames);
        dest.writeStringList(selectedTags);
    }

    /**
     * The screen has data once the contacts are loaded.
     */
    @Override
    public boolean isEmpty() {
        // Because the contacts are not parcelled, a restored model reports empty until the
        // contacts are loaded again.
        return contactsList.isEmpty();
    }

    public List<AbstractSectionableItemViewModel> getContactsList() {
        return contactsList;
    }

    public List<AbstractSectionableItemViewModel> getFilteredContactsList() {
        return filteredContactsList;
    }

    public void setFilteredContactsList(List<AbstractSectionableItemViewModel> filteredContactsList) {
        this.filteredContactsList = filteredContactsList;
    }

    public List<AbstractSectionableItemViewModel> getSelectedContacts() {
        return selectedContacts;
    }

    public List<AbstractSectionableItemViewModel> getSelectedEmptyContacts() {
        return selectedEmptyContacts;
    }

    public Map<String, ContactPickerHeaderFlexibleItem> getContactsHeadersMap() {
        return contactsHeadersMap;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getCurrentSelectionMode() {
        return currentSelectionMode;
    }

    public void setCurrentSelectionMode(int currentSelectionMode) {
        this.currentSelectionMode = currentSelectionMode;
    }

    public boolean isAmoChatsEnabled() {
        return amoChatsEnabled;
    }

    public void setAmoChatsEnabled(boolean amoChatsEnabled) {
        this.amoChatsEnabled = amoChatsEnabled;
    }

    public List<TagEntity> getTagEntities() {
        return tagEntities;
    }

    public void setTagEntities(List<TagEntity> tagEntities) {
        this.tagEntities = tagEntities;
    }

    public List<String> getTagsNames() {
        return tagsNames;
    }

    public void setTagsNames(List<String> tagsNames) {
        this.tagsNames = tagsNames;
    }

    public List<String> getSelectedTags() {
        return selectedTags;
    }

    public void setSelectedTags(List<String> selectedTags) {
        this.selectedTags = selectedTags;
    }
}
