/*
 * Converts server note data into NoteEntity objects along two paths: mapNotes takes raw NotePojo
 * arrays whose text holds JSON for each note type, and mapTimeLine takes NoteEvent objects whose
 * params arrive already parsed. Both paths first build plain entities, then walk them once with an
 * iterator and switch on the note type to attach a typed custom object, resolving linked contacts,
 * companies, leads, customers and transactions from the caller's source lists. A note that throws
 * at any step is dropped by a catch, and the last link note of the parent's own kind is moved to
 * the end of the list with type -1. transform and revertTransform convert between the pojo and
 * entity shapes, scaling times between seconds and milliseconds.
 */
package com.zalravo.prototype.data.mappers.note;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;

import app.entity.AccountEntity;
import app.entity.CustomFieldEntity;
import app.fields.FieldSubType;
import app.account.PipelineEntity;
import app.account.TaskTypeEntity;
import app.account.AccountEntityRepository;
import app.chat.icons.DateHelper;
import app.chat.icons.ErrorLogger;
import app.chat.icons.PriceFormatter;
import app.chat.icons.TextHelper;
import app.contacts.ContactEntity;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import app.customers.CustomerEntity;
import app.entities.HasCompanies;
import app.entities.HasContacts;
import app.entities.HasCustomers;
import app.entities.HasElement;
import app.entities.HasId;
import app.entities.HasLeads;
import app.entities.HasNameAndId;
import app.entities.HasTransactions;
import app.entities.HasType;
import app.events.NoteEvent;
import app.formatting.EnumValueFormatter;
import app.functions.ValueConverter;
import app.leads.LeadEntity;
import app.leads.LeadStatusEntity;
import app.notedata.AttachmentData;
import app.notedata.MergeNoteData;
import app.notedata.UrlNoteData;
import app.notes.AttachmentNoteEntity;
import app.notes.CallNoteEntity;
import app.notes.DropboxNoteEntity;
import app.notes.EmailContact;
import app.notes.EmailNoteEntity;
import app.notes.MessageNoteEntity;
import app.note.NoteEntity;
import app.notes.OldEmailNoteEntity;
import app.notes.StatusNoteEntity;
import app.parsing.NumberParser;
import app.timeline.AutoLeadParams;
import app.timeline.CallParams;
import app.timeline.ChatData;
import app.timeline.ChatMessage;
import app.timeline.ChatParams;
import app.timeline.CustomerLinkParams;
import app.timeline.CustomerStatusParams;
import app.timeline.DropboxParams;
import app.timeline.EmailParams;
import app.timeline.FieldChangeParams;
import app.timeline.LeadStatusParams;
import app.timeline.LinkedEntityParams;
import app.timeline.MessageParams;
import app.timeline.TagsParams;
import app.timeline.TargetingParams;
import app.timeline.TransactionParams;
import app.timeline.UrlParams;

import com.zalravo.prototype.data.mappers.PojoArrayToEntityMapMapperRevertable;
import com.zalravo.prototype.data.pojo.restresponse.note.NoteAmoMailPojo;
import com.zalravo.prototype.data.pojo.restresponse.note.NoteAttachmentPojo;
import com.zalravo.prototype.data.pojo.restresponse.note.NoteAutoLeadPojo;
import com.zalravo.prototype.data.pojo.restresponse.note.NoteCallPojo;
import com.zalravo.prototype.data.pojo.restresponse.note.NoteChatPojo;
import com.zalravo.prototype.data.pojo.restresponse.note.NoteDropboxPojo;
import com.zalravo.prototype.data.pojo.restresponse.note.NoteMessagePojo;
import com.zalravo.prototype.data.pojo.restresponse.note.NoteOldEmailPojo;
import com.zalravo.prototype.data.pojo.restresponse.note.NotePojo;
import com.zalravo.prototype.data.pojo.restresponse.note.NoteStatusPojo;
import com.zalravo.prototype.data.pojo.restresponse.note.NoteTargetingPojo;
import com.zalravo.prototype.data.util.CountryHelper;
import com.zalravo.prototype.data.util.escape.EscapeUtils;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.modules.timeline.data.params.GeoNoteModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obviren.mobile.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.joda.time.DateTime;

/**
 * Every caller shares one instance, and its fields are set once at construction; all per-call
 * state lives in locals of the mapping methods.
 */
@Singleton
public class NotePojoArrayToEntityListMapper extends PojoArrayToEntityMapMapperRevertable<NotePojo, NoteEntity, String> {

    /**
     * Character class matching a single newline, carriage return or tab; each match becomes one
     * space before runs of spaces are collapsed in email summaries.
     */
    private static final String REGULAR_EXPRESSION = "[\n\r\t]";
    /**
     * Threshold for appending TextHelper.TRUNCATION_MARK to a cleaned email summary; the test is
     * >=, so a summary of exactly 60 characters is marked too, and the text itself is not
     * shortened.
     */
    private static final int MAX_EMAIL_TEXT_SIZE = 60;

    /**
     * Gson needs a runtime Type to deserialize a generic map, because Map<String, String>.class
     * cannot be written; the anonymous TypeToken subclass captures it for type 15 merge values.
     */
    private Type typeOfMap = new TypeToken<Map<String, String>>() {
    }.getType();
    /**
     * Handed only to the new-side value models built for merge notes.
     */
    private CountryHelper countryHelper;

    /**
     * The qualified "EMPTY_GSON" instance parses every JSON note text in mapNotes and the JSON
     * strings inside type 15 merge values.
     */
    @Inject
    public NotePojoArrayToEntityListMapper(@Named("EMPTY_GSON") Gson emptyGson, CountryHelper countryHelper) {
        super(NotePojo[].class);
        this.emptyGson = emptyGson;
        this.countryHelper = countryHelper;
    }

    /**
     * Declared after the constructor but assigned in it, so it is set before any mapping method
     * can run.
     */
    private Gson emptyGson;

    /**
     * Resolves the object a note element points at: element type 1 searches contacts, 2 leads, 3
     * companies and 12 customers, and any other type gives null. Contact and company hits get
     * their type field overwritten by getEntityById. Unlike getHasNameAndId, this method does not
     * copy the element name onto the note.
     */
    private <T extends HasCompanies & HasContacts & HasLeads & HasCustomers> Serializable getCustomEntity(T source, HasElement code) {
        switch (code.getElementType()) {
            case 1:
                return getContactById(source.getContacts(), code.getElementId());
            case 2:
                return getLeadById(source.getLeads(), code.getElementId());
            case 3:
                return getCompanyById(source.getCompanies(), code.getElementId());
            case 12:
                return getCustomerById(source.getCustomers(), code.getElementId());
            default:
                return null;
        }
    }

    /**
     * Linear scan returning the first customer whose id equals elementId, or null; equals is
     * called on the customer id, so a null elementId simply never matches.
     */
    private HasNameAndId getCustomerById(List<CustomerEntity> customers, String elementId) {
        for (CustomerEntity item : customers) {
            if (item.getId().equals(elementId)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Shared lookup by id for contacts, companies, leads, customers and transactions. Items with a
     * null id are skipped, and the first match wins. A non-empty type is written into the match in
     * place before it is returned, so a list entry keeps whichever type was written last; lead,
     * customer and transaction lookups pass null and leave the type alone.
     */
    private <T extends HasId & HasType> T getEntityById(List<T> list, String noteId, String type) {
        for (T item : list) {
            if (item.getId() != null && item.getId().equals(noteId)) {
                if (!TextUtils.isEmpty(type)) {
                    item.setType(type);
                }
                return item;
            }
        }

        return null;
    }

    /**
     * Tags the hit as "contact" through getEntityById.
     */
    private ContactModel getContactById(List<ContactModel> list, String contactId) {
        return getEntityById(list, contactId, "contact");
    }

    /**
     * Searches the given list for a company id and tags the hit "company"; callers pass the
     * source's company list.
     */
    private ContactEntity getCompanyById(List<ContactModel> list, String companyId) {
        return getEntityById(list, companyId, "company");
    }

    /**
     * Only element types 1 and 3 resolve. A contact found here is typed "contact", and a company
     * is typed "company", the same type that getCompanyById wrote.
     */
    private <T extends HasContacts & HasCompanies> ContactEntity getContactEntity(T source, NoteEntity note) {
        switch (note.getElementType()) {
            case 1:
                ContactEntity contactById = getContactById(((HasContacts) source).getContacts(), note.getElementId());
                if (contactById != null) {
                    contactById.setType("contact");
                }
                return contactById;
            case 3:
                ContactEntity companyById = getCompanyById(((HasCompanies) source).getCompanies(), note.getElementId());
                if (companyById != null) {
                    companyById.setType("company");
                }
                return companyById;
        }
        return null;
    }

    /**
     * Finds the object a note points at and copies its name into the note with setElementName.
     * When the note points at the main object itself it returns null and leaves the name unset:
     * with mainEntityType 2 and mainEntityId "55", a note with element type 2 and id "55" yields
     * null. Otherwise it dispatches like getCustomEntity, with 1 for contacts, 2 for leads, 3 for
     * companies and 12 for customers.
     */
    private <T extends HasCompanies & HasContacts & HasLeads & HasCustomers> HasNameAndId getHasNameAndId(T source, HasElement code, String mainEntityId, int mainEntityType) {
        if (code.getElementType() == mainEntityType && code.getElementId() != null && code.getElementId().equals(mainEntityId)) {
            return null;
        }
        HasNameAndId item = null;
        switch (code.getElementType()) {
            case 1:
                item = getContactById(((HasContacts) source).getContacts(), code.getElementId());
                break;
            case 2:
                // getLeadById passes a null type, so no type tag is written on leads.
                LeadEntity leadById = getLeadById(((HasLeads) source).getLeads(), code.getElementId());
                item = leadById;
                break;
            case 3:
                item = getCompanyById(source.getCompanies(), code.getElementId());
                break;
            case 12:
                item = getCustomerById(source.getCustomers(), code.getElementId());
                break;
            default:
                break;
        }
        // The name is copied only on a hit; an unknown id leaves whatever element name the note
        // already had.
        if (item != null) {
            code.setElementName(item.getName());
        }
        return item;
    }

    /**
     * With no main object, the id check compares against null, which equals never matches, so the
     * early return cannot fire and every resolvable element is returned.
     */
    public <T extends HasCompanies & HasContacts & HasLeads & HasCustomers> HasNameAndId getHasNameAndId(T source, HasElement code) {
        return getHasNameAndId(source, code, null, -1);
    }

    private LeadEntity getLeadById(List<LeadEntity> leadList, String id) {
        return getEntityById(leadList, id, null);
    }

    /**
     * entityType is the kind of object these notes belong to. It decides which link notes are set
     * aside as the last message note, and it is stamped onto each note that receives a custom
     * object. The result keeps map order minus dropped notes, with the set-aside note last.
     */
    public <T extends HasCompanies & HasContacts & HasLeads & HasCustomers> List<NoteEntity> mapNotes(T source, NotePojo[] notePojoArray, int entityType) {

        // Each pojo goes through transform below; the resulting map is also used by type 13 notes
        // to find, by id, the note that a result belongs to.
        Map<String, NoteEntity> noteMap = transform(notePojoArray);
        // The copy is what gets iterated and trimmed, so iterator.remove drops notes from the
        // result while noteMap still holds every note for the type 13 lookups.
        List<NoteEntity> noteList = new ArrayList<>(noteMap.values());
        // Default-case notes are removed only after the loop, because removing from noteList
        // directly while its iterator is open would make the next call to next() throw
        // ConcurrentModificationException.
        List<NoteEntity> itemsToRemove = new ArrayList<>();
        // Each later matching note overwrites this, so only the last one in iteration order is set
        // aside.
        NoteEntity lastMessageNote = null;

        for (Iterator<NoteEntity> iterator = noteList.iterator(); iterator.hasNext();) {
            NoteEntity currentNote = iterator.next();

            try {
                // Called for its side effect of filling the element name on every note; the
                // returned object is discarded here.
                getHasNameAndId(source, currentNote);
                Serializable objectToAdd = null;
                switch (currentNote.getNoteType()) {
                    case 102:
                    case 103:
                        // For these types the note text is a JSON object; a parse error or missing
                        // text ends in an exception, and the catch drops the note.
                        NoteMessagePojo noteMessagePojo = emptyGson.fromJson(currentNote.getText(), NoteMessagePojo.class);
                        MessageNoteEntity noteMessageEntity = new MessageNoteEntity();
                        noteMessageEntity.setPhone(noteMessagePojo.getPHONE());
                        noteMessageEntity.setSrc(noteMessagePojo.getSRC());
                        noteMessageEntity.setHtml(noteMessagePojo.getHTML());
                        noteMessageEntity.setUniq(noteMessagePojo.getUNIQ());
                        noteMessageEntity.setText(noteMessagePojo.getTEXT());

                        objectToAdd = noteMessageEntity;
                        break;

                    case 1:
                        // When the notes belong to an object of type 2, this note is set aside for
                        // the end of the list and gets no custom object; otherwise the linked lead
                        // becomes its custom object.
                        if (entityType == 2) {
                            lastMessageNote = currentNote;
                        } else {
                            objectToAdd = getLeadById(((HasLeads) source).getLeads(), currentNote.getElementId());
                        }
                        break;
                    case 2:
                        // Same rule as above for a type 1 parent, resolving a contact instead of a
                        // lead.
                        if (entityType == 1) {
                            lastMessageNote = currentNote;
                        } else {
                            objectToAdd = getContactById(((HasContacts) source).getContacts(), currentNote.getElementId());
                        }
                        break;
                    case 4:
                        // The resolved element itself becomes the custom object; when it is not
                        // found, null leaves any previous custom object in place.
                        objectToAdd = getHasNameAndId(source, currentNote);
                        break;
                    case 5:
                        NoteAttachmentPojo noteAttachmentPojo = emptyGson.fromJson(currentNote.getText(), NoteAttachmentPojo.class);
                        AttachmentNoteEntity noteAttachmentEntity = new AttachmentNoteEntity();

                        // The url field holds markup, and the link is the text between its first
                        // two double quotes. For the text a href="f.pdf", index1 is one past the
                        // first quote and index2 is the next quote, giving f.pdf. With no quote at
                        // all, index1 is 0 and index2 is -1, so substring throws and the note is
                        // dropped.
                        int index1 = noteAttachmentPojo.getUrl().indexOf("\"") + 1;
                        int index2 = noteAttachmentPojo.getUrl().indexOf("\"", index1);

                        noteAttachmentEntity.setLink(noteAttachmentPojo.getUrl().substring(index1, index2));
                        noteAttachmentEntity.setText(noteAttachmentPojo.getTEXT());

                        noteAttachmentEntity.setHasNameAndId(getHasNameAndId(source, currentNote));

                        objectToAdd = noteAttachmentEntity;
                        break;
                    case 7:
                        NoteOldEmailPojo noteOldEmailPojo = emptyGson.fromJson(currentNote.getText(), NoteOldEmailPojo.class);
                        OldEmailNoteEntity noteOldEmailEntity = new OldEmailNoteEntity();

                        noteOldEmailEntity.setAttachCnt(noteOldEmailPojo.getAttach_cnt());
                        noteOldEmailEntity.setFrom(noteOldEmailPojo.getFrom());
                        noteOldEmailEntity.setMid(noteOldEmailPojo.getMid());
                        noteOldEmailEntity.setSubject(noteOldEmailPojo.getSubject());
                        // Links only to a contact for element type 1 or a company for type 3;
                        // other element types leave it null.
                        noteOldEmailEntity.setLeadContactEntity(getContactEntity(source, currentNote));

                        objectToAdd = noteOldEmailEntity;
                        break;


                    case 6:
                    case 8:
                        // Notes of these two types are excluded from the result.
                        iterator.remove();
                        break;
                    case 20:
                        // The auto-lead JSON is parsed straight into the pojo, which becomes the
                        // custom object as is.
                        objectToAdd = emptyGson.fromJson(currentNote.getText(), NoteAutoLeadPojo.class);
                        break;
                    case 13:
                        // A type 13 note carries the result text of another note, whose id equals
                        // this note's element id. The text is copied onto that note, and this one
                        // is removed. If no note has that id, setResult is called on null, the
                        // exception is caught and this note is dropped the same way.
                        NoteEntity noteEntity = noteMap.get(currentNote.getElementId());
                        noteEntity.setResult(currentNote.getText());
                        iterator.remove();
                        break;
                    case 18:
                    case 19:
                        objectToAdd = emptyGson.fromJson(currentNote.getText(), NoteTargetingPojo.class);
                        break;
                    case 9:
                        // Only notes whose type string is "task" are kept; others are removed, and
                        // break leaves the switch without assigning objectToAdd.
                        if (!"task".equals(currentNote.getType())) {
                            iterator.remove();
                            break;
                        }
                        // The task's element object, of whatever kind getCustomEntity resolves,
                        // becomes its custom object.
                        objectToAdd = getCustomEntity(source, currentNote);
                        break;

                    case 10:
                    case 11:
                        NoteCallPojo notePojo = emptyGson.fromJson(currentNote.getText(), NoteCallPojo.class);
                        CallNoteEntity noteCallEntity = new CallNoteEntity();

                        // Duration arrives as a string and may be fractional; it is parsed as a
                        // double, with 0.0 on failure, then truncated toward zero, so "12.9"
                        // becomes 12.
                        noteCallEntity.setDuration((int) NumberParser.parseDouble(notePojo.getDuration(), 0.0));
                        noteCallEntity.setPhone(notePojo.getPhone());
                        noteCallEntity.setSrc(notePojo.getSrc());
                        noteCallEntity.setUniq(notePojo.getUniq());
                        noteCallEntity.setResult(notePojo.getResult());
                        noteCallEntity.setStatus(notePojo.getStatus());
                        noteCallEntity.setLink(notePojo.getLink());

                        // Only element types 1 and 3 produce a linked contact or company; every
                        // other type leaves it null.
                        ContactEntity linkedEntity = null;
                        if (currentNote.getElementType() == 1) {
                            linkedEntity = getContactById(((HasContacts) source).getContacts(), currentNote.getElementId());
                        } else if (currentNote.getElementType() == 3) {
                            linkedEntity = getCompanyById(source.getCompanies(), currentNote.getElementId());
                        }

                        noteCallEntity.setLinkedContactEntity(linkedEntity);

                        objectToAdd = noteCallEntity;
                        break;
                    case 101:
                        NoteDropboxPojo noteDropboxPojo = emptyGson.fromJson(currentNote.getText(), NoteDropboxPojo.class);
                        DropboxNoteEntity dropboxEntity = new DropboxNoteEntity();

                        dropboxEntity.setFileName(noteDropboxPojo.getFILE_NAME());
                        dropboxEntity.setLink(noteDropboxPojo.getLINK());

                        // The resolved element is attached to the file note even when it is null.
                        dropboxEntity.setHasNameAndId(getHasNameAndId(source, currentNote));

                        objectToAdd = dropboxEntity;
                        break;

                    case 3:
                    case 3000:
                        // Types 3 and 3000 share one status JSON shape. When the lead is among the
                        // source leads, its name and pipeline id are copied; otherwise those stay
                        // unset.
                        NoteStatusPojo noteStatusPojo = emptyGson.fromJson(currentNote.getText(), NoteStatusPojo.class);
                        StatusNoteEntity noteStatusEntity = new StatusNoteEntity();

                        noteStatusEntity.setStatusNew(noteStatusPojo.getSTATUS_NEW());
                        noteStatusEntity.setStatusOld(noteStatusPojo.getSTATUS_OLD());
                        noteStatusEntity.setText(noteStatusPojo.getTEXT());
                        LeadEntity lead = getLeadById(((HasLeads) source).getLeads(), currentNote.getElementId());
                        if (lead != null) {
                            noteStatusEntity.setLeadName(lead.getName());
                            noteStatusEntity.setLeadPipelineId(lead.getPipelineId());
                        }

                        objectToAdd = noteStatusEntity;
                        break;
                    case 3001:
                    case 12:
                        // Same set-aside rule as types 1 and 2, applied to a type 3 parent, with a
                        // company lookup otherwise.
                        if (entityType == 3) {
                            lastMessageNote = currentNote;
                        } else {
                            objectToAdd = getCompanyById(source.getCompanies(), currentNote.getElementId());
                        }
                        break;

                    case 15:
                        NoteAmoMailPojo noteAmoMailPojo = emptyGson.fromJson(currentNote.getText(), NoteAmoMailPojo.class);
                        EmailNoteEntity amoMailEntity = new EmailNoteEntity();

                        // The attachment count is a string on the wire; unparsable values count as
                        // 0.
                        amoMailEntity.setAttachCnt(NumberParser.parseInt(noteAmoMailPojo.getAttach_cnt(), 0));

                        // Two summary fields are read. The first wins when present and is cleaned;
                        // the second is used unchanged only when the first is null.
                        String tmp = noteAmoMailPojo.getContent_summary();
                        String contentSummary = noteAmoMailPojo.getContentSummary();

                        if (tmp != null) {
                            String cutText = EscapeUtils.removeAllEscape(tmp);
                            // Each newline, carriage return or tab becomes a space, and then runs
                            // of spaces collapse. The letter a, two newlines and " b  c" turn into
                            // "a   b  c", and then into "a b c".
                            cutText = cutText.replaceAll(REGULAR_EXPRESSION, " ").trim().replaceAll(" +", " ").trim();
                            if (cutText.length() >= MAX_EMAIL_TEXT_SIZE) {
                                cutText = cutText + TextHelper.TRUNCATION_MARK;
                            }
                            amoMailEntity.setContentSummary(cutText);
                        } else if (contentSummary != null) {
                            amoMailEntity.setContentSummary(contentSummary);
                        }

                        amoMailEntity.setMessage_id(noteAmoMailPojo.getMessage_id());
                        amoMailEntity.setThread_id(noteAmoMailPojo.getThread_id());
                        amoMailEntity.setSubject(noteAmoMailPojo.getSubject());
                        amoMailEntity.setVersion(noteAmoMailPojo.getVersion());

                        EmailContact to = new EmailContact();
                        EmailContact from = new EmailContact();

                        // The sender and recipient objects must both be present; a missing one
                        // throws, and the note is dropped.
                        to.setName(noteAmoMailPojo.getTo().getName());
                        to.setEmail(noteAmoMailPojo.getTo().getEmail());
                        from.setName(noteAmoMailPojo.getFrom().getName());
                        from.setEmail(noteAmoMailPojo.getFrom().getEmail());

                        amoMailEntity.setTo(to);
                        amoMailEntity.setFrom(from);
                        amoMailEntity.setLeadContactEntity(getContactEntity(source, currentNote));

                        objectToAdd = amoMailEntity;
                        break;
                    case 16:
                        // Repeats the name lookup done at the top of the loop; only its side
                        // effect on the element name matters.
                        getHasNameAndId(source, currentNote);
                        objectToAdd = emptyGson.fromJson(currentNote.getText(), UrlNoteData.class);
                        break;
                    case 17:
                        getHasNameAndId(source, currentNote);
                        objectToAdd = emptyGson.fromJson(currentNote.getText(), NoteChatPojo.class);
                        // The chat message list is reversed in place, so messages end up in the
                        // opposite order to their JSON order.
                        Collections.reverse(((NoteChatPojo) objectToAdd).getText());
                        break;

                    default:
                        // Unrecognised types are removed after the loop, unlike mapTimeLine, which
                        // keeps them marked unsupported.
                        itemsToRemove.add(currentNote);
                        break;
                }

                // When nothing was produced, the note keeps its earlier custom object and entity
                // type.
                if (objectToAdd != null) {
                    currentNote.setCustomObject(objectToAdd);
                    currentNote.setEntityType(entityType);
                }
            } catch (Exception e) {
                // A failure in one note drops only that note, and iteration continues; nothing is
                // logged on this path.
                iterator.remove();
            }
        }

        // this note is moved to the end of the list and marked with note type -1
        if (lastMessageNote != null) {
            // remove followed by add leaves one occurrence at the end; the set-aside note came
            // from a non-default case, so the removeAll below cannot take it out.
            noteList.remove(lastMessageNote);
            noteList.add(lastMessageNote);
            lastMessageNote.setNoteType(-1);
        }

        // Applies the deferred removal of default-case notes collected during the loop.
        noteList.removeAll(itemsToRemove);

        return noteList;

    }

    /**
     * Without an account, type 240 notes get no field details, and type 92 notes throw on the
     * first direct account read and are dropped.
     */
    public <T extends HasCompanies & HasContacts & HasLeads & HasCustomers & HasTransactions> List<NoteEntity> mapTimeLine(T source, List<NoteEvent> noteEventList, int entityType, String objectId) {
        return mapTimeLine(source, noteEventList, entityType, objectId, null);
    }

    /**
     * objectId and entityType identify the object the timeline belongs to. Links that point back
     * at it are suppressed through getHasNameAndId, task entities carrying its id are cleared, and
     * link events of its own kind are set aside as the last note. A null event list gives an empty
     * list.
     */
    public <T extends HasCompanies & HasContacts & HasLeads & HasCustomers & HasTransactions> List<NoteEntity> mapTimeLine(T source, List<NoteEvent> noteEventList, int entityType, String objectId, AccountEntity account) {
        NoteEntity lastNote = null;
        // LinkedHashMap keeps event order; an id repeated in the list keeps its first position but
        // holds the later event's entity.
        Map<String, NoteEntity> noteMap = new LinkedHashMap<>();
        if (noteEventList == null) {
            return new ArrayList<>();
        }
        for (NoteEvent event : noteEventList) {
            // mapNoteItem stores each event's params as the note's custom object. The switch below
            // casts them to the class expected for each type, and a mismatched class throws
            // ClassCastException and drops the note.
            noteMap.put(event.getId(), mapNoteItem(event, entityType));
        }

        List<NoteEntity> noteList = new ArrayList<>(noteMap.values());
        List<NoteEntity> itemsToRemove = new ArrayList<>();

        for (Iterator<NoteEntity> iterator = noteList.iterator(); iterator.hasNext();) {
            NoteEntity currentNote = iterator.next();

            try {
                // Resolved once per note and reused by the cases below; it is null when the note
                // points at the timeline's own object or its target is absent from the source
                // lists.
                HasNameAndId hasNameAndId = getHasNameAndId(source, currentNote, objectId, entityType);
                Serializable objectToAdd = null;
                switch (currentNote.getNoteType()) {
                    case 3:
                    case 3000:
                        // A StatusNoteEntity replaces the raw params, and the note's own text
                        // becomes the status text.
                        LeadStatusParams leadStatus = (LeadStatusParams) currentNote.getCustomObject();
                        StatusNoteEntity leadStatusNote = new StatusNoteEntity();
                        leadStatusNote.setStatusNew(leadStatus.getNewStatus());
                        leadStatusNote.setStatusOld(leadStatus.getOldStatus());
                        leadStatusNote.setText(currentNote.getText());
                        LeadEntity statusLead = getLeadById(((HasLeads) source).getLeads(), currentNote.getElementId());
                        if (statusLead != null) {
                            leadStatusNote.setLeadName(statusLead.getName());
                            leadStatusNote.setLeadPipelineId(statusLead.getPipelineId());
                        }
                        if (hasNameAndId != null) {
                            leadStatusNote.setHasNameAndId(hasNameAndId);
                        }
                        objectToAdd = leadStatusNote;
                        break;

                    case 57:
                        CustomerStatusParams statusData = (CustomerStatusParams) currentNote.getCustomObject();
                        StatusNoteEntity statusNote = new StatusNoteEntity();
                        statusNote.setStatusNew(statusData.getNewStatus());
                        statusNote.setStatusOld(statusData.getOldStatus());
                        statusNote.setText(currentNote.getText());
                        // Customer status notes look their element up among customers and copy
                        // only its name; no pipeline id is read here.
                        HasNameAndId lead = getCustomerById(((HasCustomers) source).getCustomers(), currentNote.getElementId());
                        if (lead != null) {
                            statusNote.setLeadName(lead.getName());
                        }
                        if (hasNameAndId != null) {
                            statusNote.setHasNameAndId(hasNameAndId);
                        }
                        objectToAdd = statusNote;
                        break;

                    case 31:
                    case 32:
                        // These params already serve as the custom object; reassigning them also
                        // stamps entityType on the note.
                        objectToAdd = currentNote.getCustomObject();
                        break;
                    case 3001:
                    case 12:
                        if (entityType == 3) {
                            lastNote = currentNote;
                        } else {
                            objectToAdd = getCompanyById(source.getCompanies(), currentNote.getElementId());
                        }
                        break;
                    case 13:
                        // Same result pairing as in mapNotes, and it also stores a TaskResult with
                        // the same text on the target note. A missing target throws, and this note
                        // is dropped instead.
                        NoteEntity currentNote1 = noteMap.get(currentNote.getElementId());
                        String resultText = currentNote.getText();
                        currentNote1.setResult(resultText);
                        NotePojo.TaskResult taskResult = new NotePojo.TaskResult();
                        taskResult.setText(resultText);
                        currentNote1.setTaskResult(taskResult);
                        iterator.remove();
                        break;
                    case 20:
                        // The lead name first comes from the note link, which mapNoteItem set from
                        // the linked-lead href, and is overwritten by the resolved name when the
                        // lead is known. The params' link must be present, or getId throws and the
                        // note is dropped.
                        NoteAutoLeadPojo autoLeadPojo = new NoteAutoLeadPojo();
                        AutoLeadParams noteAutoLeadEntity = (AutoLeadParams) currentNote.getCustomObject();
                        autoLeadPojo.setLead_type(noteAutoLeadEntity.getType());
                        autoLeadPojo.setLead_id(noteAutoLeadEntity.getLink().getId());
                        if (currentNote.getLink() != null) {
                            autoLeadPojo.setLead_name(currentNote.getLink());
                        }
                        if (hasNameAndId != null) {
                            autoLeadPojo.setLead_name(hasNameAndId.getName());
                            autoLeadPojo.setHasNameAndId(hasNameAndId);
                        }
                        objectToAdd = autoLeadPojo;
                        break;
                    case 18:
                    case 19:
                        TargetingParams noteTarget = (TargetingParams) currentNote.getCustomObject();
                        NoteTargetingPojo noteTargetingPojo = new NoteTargetingPojo();
                        noteTargetingPojo.setCampaign(noteTarget.getCampaign());
                        noteTargetingPojo.setContacts(noteTarget.getContacts());
                        noteTargetingPojo.setService(noteTarget.getService());
                        objectToAdd = noteTargetingPojo;

                        break;

                    case 22:
                        // For a type 12 parent the link event is set aside. Otherwise the customer
                        // is looked up by element id. On a miss, objectToAdd stays null, so the
                        // CustomerLinkParams remain the custom object and are filled in place: the
                        // customer is found by its own id or built as a new CustomerEntity
                        // carrying only that id, and the lead is found by lead id and may be null.
                        if (entityType == 12) {
                            lastNote = currentNote;
                        } else {
                            objectToAdd = getEntityById(((HasCustomers) source).getCustomers(), currentNote.getElementId(), null);
                            if (objectToAdd == null) {
                                CustomerLinkParams customLink = (CustomerLinkParams) currentNote.getCustomObject();
                                CustomerEntity lead1 = getEntityById(((HasCustomers) source).getCustomers(), customLink.getCustomerId(), null);
                                if (lead1 == null) {
                                    lead1 = new CustomerEntity(customLink.getCustomerId());
                                }
                                customLink.setCustomerEntity(lead1);
                                customLink.setLeadEntity((LeadEntity) getEntityById(((HasLeads) source).getLeads(), customLink.getLeadId(), null));
                                customLink.setHasNameAndId(lead1);
                            }
                        }
                        break;
                    case 135:
                    case 136:
                    case 137:
                        objectToAdd = currentNote.getCustomObject();
                        break;
                    case 23:
                        TransactionParams transactionOne = (TransactionParams) currentNote.getCustomObject();
                        // Null params leave the note untouched; an unknown transaction id also
                        // leaves objectToAdd null, so the params stay as the custom object.
                        if (transactionOne != null) {
                            objectToAdd = getEntityById(((HasTransactions) source).getTransactions(), transactionOne.getTransactionId(), null);
                        }

                        break;
                    case 24:
                        GeoNoteModel geoNoteModel = (GeoNoteModel) currentNote.getCustomObject();
                        objectToAdd = geoNoteModel;
                        // The geo params keep the resolved link, which may be null.
                        geoNoteModel.setHasNameAndId(hasNameAndId);
                        break;
                    case 25:
                    case 28:
                    case 34:
                        objectToAdd = currentNote.getCustomObject();
                        break;
                    case 26:
                        TagsParams tagsAdd = (TagsParams) currentNote.getCustomObject();
                        objectToAdd = tagsAdd;
                        tagsAdd.setAdd(true);
                        // Tags are joined with commas for the display text, so tags a and b give
                        // "a,b"; type 26 marks an addition and 27 a removal.
                        String text = TextUtils.join(",", tagsAdd.getTags());
                        tagsAdd.setContentText(text);
                        break;
                    case 27:
                        TagsParams tagsRemove = (TagsParams) currentNote.getCustomObject();
                        objectToAdd = tagsRemove;
                        tagsRemove.setAdd(false);
                        text = TextUtils.join(",", tagsRemove.getTags());
                        tagsRemove.setContentText(text);
                        break;
                    // Type 29 attaches nothing, so the raw params stay as the custom object.
                    case 29:
                        break;
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                        objectToAdd = currentNote.getCustomObject();
                        break;
                    case 62:
                        objectToAdd = currentNote.getCustomObject();
                        break;
                    case 92:
                        MergeNoteData result = (MergeNoteData) currentNote.getCustomObject();
                        // The merge params hold two field maps, main and doubles; the raw numbers
                        // in both are replaced in place by display values through putValue and
                        // putLeadStatusEntity.
                        Map<String, Object> main = result.getMain().getFields();
                        Map<String, Object> doubles = result.getDoubles().getFields();

                        // Turns a numeric user id into the account's user object; putValue has
                        // already narrowed the number from a double to a long.
                        ValueConverter<Long, AccountEntityRepository> mapUser = (id) -> {
                            return account.getUserById(id.toString());
                        };

                        putValue("main_user_id", main, mapUser);
                        putValue("main_user_id", doubles, mapUser);

                        // The price converter formats with the account currency. The date
                        // converter multiplies by 1000 because DateTime takes milliseconds, so
                        // 1500 becomes 1500000 ms before formatting.
                        ValueConverter<Long, String> mapDate = aLong -> PriceFormatter.format(aLong, account.getCurrency());
                        ValueConverter<Long, String> dateTime = aLong -> new DateTime(aLong * 1000).toString(DateHelper.getDateTimeFormatter());
                        putValue("price", main, mapDate);
                        putValue("price", doubles, mapDate);
                        putValue("date_create", main, dateTime);
                        putValue("date_create", doubles, dateTime);

                        // Reads the account directly, so a null account throws here and the outer
                        // catch drops the note; putValue above had already swallowed its converter
                        // failures.
                        Map<String, PipelineEntity> pipelines = account.getPipelines();
                        putLeadStatusEntity(main, pipelines);
                        putLeadStatusEntity(doubles, pipelines);

                        Map<String, Object> doublesAfter = result.getDoubles().getCustomFields();
                        Map<String, Object> mainAfter = result.getMain().getCustomFields();
                        Map<String, CustomFieldEntity> customFields = account.getCustomFields().getAll();

                        // Only ids on the main side are converted, and ids found only on the
                        // doubles side keep their raw values. Replacing the values of existing
                        // keys in mainAfter is not a structural change, so putting while iterating
                        // its keySet is allowed; doublesAfter gains the key if it lacked this id.
                        for (String fieldId: mainAfter.keySet()) {
                            Object oldValue = doublesAfter.get(fieldId);
                            Object newValue = mainAfter.get(fieldId);
                            CustomFieldEntity customField = customFields.get(fieldId);

                            // Fields unknown to the account keep their raw values on both sides.
                            if (customField == null) continue;

                            List<BaseCustomFieldValueModel> oldMergeValueList = new ArrayList<>();
                            List<BaseCustomFieldValueModel> newMergeValueList = new ArrayList<>();

                            // A null old value adds nothing, so the old model holds an empty value
                            // list rather than failing.
                            parseCustomFieldValueFromMerge(oldValue, customField, oldMergeValueList);

                            BaseCustomFieldModel oldMergeValue =
                                    new BaseCustomFieldModel(customField.getId(), customField.getName(), oldMergeValueList, customField.getTypeId(), null);

                            doublesAfter.put(fieldId, oldMergeValue);

                            parseCustomFieldValueFromMerge(newValue, customField, newMergeValueList);

                            BaseCustomFieldModel newMergeValue =
                                    new BaseCustomFieldModel(customField.getId(), customField.getName(), newMergeValueList, customField.getTypeId(), null);
                            // Only the new side is given the country helper.
                            newMergeValue.setCountryHelper(countryHelper);

                            mainAfter.put(fieldId, newMergeValue);
                        }
                        break;
                    case 101:
                        // File name and date come from the params; the link is the download href
                        // that mapNoteItem set.
                        DropboxParams fileDropbox = (DropboxParams) currentNote.getCustomObject();
                        DropboxNoteEntity dropbox = new DropboxNoteEntity();
                        dropbox.setFileName(fileDropbox.getFileName());
                        dropbox.setDate(fileDropbox.getDate());
                        dropbox.setLink(currentNote.getLink());
                        dropbox.setHasNameAndId(hasNameAndId);
                        objectToAdd = dropbox;
                        break;
                    case 1:
                        if (entityType == 2) {
                            lastNote = currentNote;
                        } else {
                            objectToAdd = getEntityById(((HasLeads) source).getLeads(), currentNote.getElementId(), null);
                        }
                        break;
                    case 2:
                        if (entityType == 1) {
                            lastNote = currentNote;
                        } else {
                            objectToAdd = getContactById(((HasContacts) source).getContacts(), currentNote.getElementId());
                        }
                        break;
                    case 6:
                    case 8:
                        iterator.remove();
                        break;
                    case 4:
                        objectToAdd = hasNameAndId;
                        break;
                    case 5:
                        AttachmentData attachmentData = (AttachmentData) currentNote.getCustomObject();
                        AttachmentNoteEntity noteAttachmentEntity = new AttachmentNoteEntity();
                        noteAttachmentEntity.setLink(attachmentData.getLink());
                        noteAttachmentEntity.setText(attachmentData.getText());
                        noteAttachmentEntity.setHasNameAndId(hasNameAndId);
                        objectToAdd = noteAttachmentEntity;
                        break;

                    case 9:
                        if (!"task".equals(currentNote.getType())) {
                            iterator.remove();
                            break;
                        }
                        objectToAdd = getCustomEntity(source, currentNote);
                        // A task attached to the timeline's own object gets no custom entity and
                        // keeps its raw params; a hit whose id is null throws, and the note is
                        // dropped.
                        if (objectToAdd != null && (objectToAdd instanceof HasId)) {
                            if (((HasId) objectToAdd).getId().equals(objectId)) {
                                objectToAdd = null;
                            }
                        }
                        // Flags tasks whose element resolves to some object other than the
                        // timeline's own.
                        if (hasNameAndId != null) {
                            currentNote.setHasLinkedEntity(true);
                        }
                        break;

                    case 10:
                    case 11:
                        CallParams noteCallData = (CallParams) currentNote.getCustomObject();
                        CallNoteEntity callEntity = new CallNoteEntity();
                        callEntity.setDuration((int) NumberParser.parseDouble(noteCallData.getDuration(), 0.0));
                        callEntity.setPhone(noteCallData.getPhone());
                        callEntity.setUniq(noteCallData.getUniq());
                        callEntity.setResult(noteCallData.getCallResult());
                        callEntity.setStatus(noteCallData.getCallStatus());
                        String src = noteCallData.getSrc();
                        callEntity.setSrc(src);
                        // The link is kept for every call source except the one literal compared
                        // here.
                        if (!"oktell".equals(src)) {
                            callEntity.setLink(noteCallData.getLink());
                        }

                        ContactEntity linkedEntity = null;
                        // Like hasNameAndId, but only element types 1 and 3 give a linked contact
                        // or company.
                        if (currentNote.getElementType() == 1) {
                            linkedEntity = getContactById(((HasContacts) source).getContacts(), currentNote.getElementId());
                        } else if (currentNote.getElementType() == 3) {
                            linkedEntity = getCompanyById(source.getCompanies(), currentNote.getElementId());
                        }

                        callEntity.setHasNameAndId(hasNameAndId);
                        callEntity.setLinkedContactEntity(linkedEntity);
                        objectToAdd = callEntity;

                        break;

                    case 102:
                    case 103:
                        MessageParams messageNoteData = (MessageParams) currentNote.getCustomObject();
                        MessageNoteEntity noteMessageEntity = new MessageNoteEntity();
                        noteMessageEntity.setPhone(messageNoteData.getPhone());
                        noteMessageEntity.setSrc(messageNoteData.getSrc());
                        noteMessageEntity.setUniq(messageNoteData.getUniq());
                        noteMessageEntity.setText(messageNoteData.getText());
                        ContactEntity linkedContactEntity = null;
                        if (currentNote.getElementType() == 1) {
                            linkedContactEntity = getContactById(((HasContacts) source).getContacts(), currentNote.getElementId());
                        } else if (currentNote.getElementType() == 3) {
                            linkedContactEntity = getCompanyById(source.getCompanies(), currentNote.getElementId());
                        }
                        noteMessageEntity.setHasNameAndId(hasNameAndId);
                        noteMessageEntity.setLinkedContactEntity(linkedContactEntity);
                        objectToAdd = noteMessageEntity;
                        break;

                    case 7:
                        EmailParams emailConversation = (EmailParams) currentNote.getCustomObject();
                        EmailNoteEntity amoMailEntity = new EmailNoteEntity();

                        // The note leaves this method as type 15; events that arrive as type 15
                        // are removed by the case below, so only converted email notes remain with
                        // that type.
                        currentNote.setNoteType(15);
                        amoMailEntity.setAttachCnt(0);

                        String tmp1 = emailConversation.getContentSummary();
                        String contentSummary = emailConversation.getContentSummary();

                        // Same cleaning as in mapNotes: controls become spaces, runs of spaces
                        // collapse, and summaries of 60 or more characters get the truncation
                        // mark.
                        if (tmp1 != null) {
                            String cutText = EscapeUtils.removeAllEscape(tmp1);
                            cutText = cutText.replaceAll(REGULAR_EXPRESSION, " ").trim().replaceAll(" +", " ").trim();
                            if (cutText.length() >= MAX_EMAIL_TEXT_SIZE) {
                                cutText = cutText + TextHelper.TRUNCATION_MARK;
                            }
                            amoMailEntity.setContentSummary(cutText);
                        } else if (contentSummary != null) {
                            amoMailEntity.setContentSummary(contentSummary);
                        }

                        EmailParams.LinkData linkData = emailConversation.getLinkData();
                        // Message and thread ids are set only when link data is present.
                        if (linkData != null) {
                            amoMailEntity.setMessage_id(linkData.getMessageId());
                            amoMailEntity.setThread_id(linkData.getThreadId());
                        }

                        amoMailEntity.setPrivate(emailConversation.isPrivate());
                        amoMailEntity.setOwner(emailConversation.getOwner());
                        amoMailEntity.setSubject(emailConversation.getSubject());

                        EmailContact to = new EmailContact();
                        EmailContact from = new EmailContact();

                        // Missing sender or recipient objects throw, and the note is dropped.
                        to.setName(emailConversation.getTo().getName());
                        to.setEmail(emailConversation.getTo().getEmail());
                        from.setName(emailConversation.getFrom().getName());
                        from.setEmail(emailConversation.getFrom().getEmail());
                        amoMailEntity.setTo(to);
                        amoMailEntity.setFrom(from);
                        amoMailEntity.setSent(emailConversation.isSent());
                        amoMailEntity.setManager(emailConversation.getManager());
                        amoMailEntity.setLeadContactEntity(getContactEntity(source, currentNote));
                        objectToAdd = amoMailEntity;

                        break;
                    case 15:
                        iterator.remove();
                        break;
                    case 14:
                        LinkedEntityParams linkedEntityParams = (LinkedEntityParams) currentNote.getCustomObject();
                        objectToAdd = linkedEntityParams;
                        linkedEntityParams.setHasNameAndId(hasNameAndId);
                        break;
                    case 16:
                        UrlNoteData urlData = new UrlNoteData();
                        objectToAdd = urlData;
                        Serializable urlObject = currentNote.getCustomObject();
                        if (urlObject != null) {
                            urlData.setUrl(((UrlParams) urlObject).getUrl());
                        }
                        break;
                    case 17:
                        ChatData data = new ChatData();
                        List<ChatData.Item> list = new ArrayList<>();
                        ChatParams textData = (ChatParams) currentNote.getCustomObject();
                        // Hidden messages are skipped, so every item added below has hidden set to
                        // false.
                        for (ChatMessage messageItemEvent: textData.getText()) {
                            if (messageItemEvent.isHidden()){
                                continue;
                            }
                            ChatData.Item element = new ChatData.Item();
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            // Parts are joined into one spannable with newlines between them, and
                            // a part whose type is not "text" gets a URLSpan over its whole text.
                            // Parts "hi" of type text and "doc" with a url give "hi\ndoc" with
                            // only "doc" linked. The separator check reads the text built so far,
                            // so empty leading parts add no newline.
                            for (ChatMessage.Part messageInformation: messageItemEvent.getParts()) {
                                SpannableString spannableString = new SpannableString(messageInformation.getText());
                                if (!spannableStringBuilder.toString().isEmpty()) {
                                    spannableStringBuilder.append("\n");
                                }
                                if (!messageInformation.getType().equals("text")) {
                                    URLSpan url = new URLSpan(messageInformation.getUrl());
                                    spannableString.setSpan(url, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                spannableStringBuilder.append(spannableString);
                            }
                            element.setText(spannableStringBuilder);
                            element.setHidden(messageItemEvent.isHidden());
                            element.setAuthor(messageItemEvent.getAuthor());
                            element.setTime(messageItemEvent.getTime());
                            list.add(element);
                        }
                        data.setData(list);
                        data.setService(textData.getService());
                        objectToAdd = data;
                        break;
                    case 69:
                    case 70:
                        FieldChangeParams fieldNewValue = (FieldChangeParams) currentNote.getCustomObject();
                        // Type 70 gets the title label and type 69 the budget label; the old and
                        // new values in the params are kept as they arrive.
                        fieldNewValue.setFieldName(70 == currentNote.getNoteType() ? TextHelper.getString(R.string.title) : TextHelper.getString(R.string.budget));
                        objectToAdd = fieldNewValue;
                        break;

                    case 118:
                    case 120:
                    case 94:
                    case 95:
                    case 97:
                    case 98:
                    case 99:
                    case 100:
                        objectToAdd = currentNote.getCustomObject();
                        break;
                    case 240:
                        if (account != null) {
                            FieldChangeParams fieldCustomValue = (FieldChangeParams) currentNote.getCustomObject();
                            // The field is looked up by id in the account's custom fields; an
                            // unknown id leaves the params unchanged apart from the link set
                            // below.
                            CustomFieldEntity customItem = account.getCustomFields().getAll().get(fieldCustomValue.getFieldId());
                            if (customItem != null) {
                                fieldCustomValue.setFieldName(customItem.getName());
                                fieldCustomValue.setFieldCode(customItem.getCode());

                                // For the "BILL_STATUS" code, the new value's colour comes from
                                // the field's enum colours keyed by the new enum id.
                                if (customItem.getCode().equals("BILL_STATUS")) {
                                    fieldCustomValue.setNewFieldColor(customItem.getEnumColors().get(fieldCustomValue.getNewEnumId()));
                                }

                                // A subtype title is appended in parentheses, so a field named
                                // Phone with subtype Work becomes "Phone (Work)".
                                String subTypeId = fieldCustomValue.getSubtypeId();
                                if (!TextUtils.isEmpty(subTypeId)) {
                                    Map<String, FieldSubType> subTypes = customItem.getSubTypes();
                                    if (subTypes != null) {
                                        FieldSubType subType = subTypes.get(subTypeId);
                                        if (subType != null) {
                                            fieldCustomValue.setFieldName(String.format("%s (%s)", fieldCustomValue.getFieldName(), subType.getTitle()));
                                        }
                                    }
                                }

                                Map<String, String> enums = customItem.getEnums();
                                int typeId = customItem.getTypeId();

                                // Enum ids are translated into formatted values for every field
                                // type except 4 and 5; ids missing from the enum map keep their
                                // earlier values.
                                if (enums != null && typeId != 4 && typeId != 5) {
                                    String value = enums.get(fieldCustomValue.getOldEnumId());
                                    if (value != null) {
                                        fieldCustomValue.setOldEnumValue(EnumValueFormatter.format(customItem.getCode(), value));
                                    }
                                    value = enums.get(fieldCustomValue.getNewEnumId());
                                    if (value != null) {
                                        fieldCustomValue.setNewEnumValue(EnumValueFormatter.format(customItem.getCode(), value));
                                    }
                                }

                                // Type 6 values are seconds. Digits-only values are scaled to
                                // milliseconds and formatted, so "1500" becomes 1500000 ms, and
                                // anything empty, non-numeric or 0 becomes "". A digit string too
                                // long for a long throws NumberFormatException, and the note is
                                // dropped.
                                if (typeId == 6) {
                                    String oldValue = fieldCustomValue.getOldValue();
                                    String newValue = fieldCustomValue.getNewValue();

                                    String oldDate = "";
                                    String newDate = "";

                                    if (!TextUtils.isEmpty(oldValue) && TextUtils.isDigitsOnly(oldValue)) {
                                        long oldValueLong = Long.parseLong(oldValue) * 1000L;
                                        if (oldValueLong > 0) {
                                            oldDate = DateHelper.formatDate(oldValueLong, true);
                                        }
                                    }


                                    if (!TextUtils.isEmpty(newValue) && TextUtils.isDigitsOnly(newValue)) {
                                        long newValueLong = Long.parseLong(newValue) * 1000L;
                                        if (newValueLong > 0) {
                                            newDate = DateHelper.formatDate(newValueLong, true);
                                        }
                                    }

                                    fieldCustomValue.setOldValue(oldDate);
                                    fieldCustomValue.setNewValue(newDate);
                                }
                            }
                            // The link is set whenever an account is given, even when the field id
                            // was unknown.
                            fieldCustomValue.setHasNameAndId(hasNameAndId);
                        }
                        break;
                    default:
                        // Unhandled non-task notes stay in the list, marked unsupported with
                        // placeholder text; tasks of unhandled types keep their own text.
                        if (!"task".equals(currentNote.getType())) {
                            currentNote.setText(TextHelper.getString(R.string.not_supported_event_description));
                            currentNote.setSupported(false);
                        }
                        break;
                }

                if (objectToAdd != null) {
                    currentNote.setCustomObject(objectToAdd);
                    currentNote.setEntityType(entityType);
                }
            } catch (Exception e1) {
                iterator.remove();
            }
        }
        // this note is moved to the end of the list and marked with note type -1
        if (lastNote != null) {
            noteList.remove(lastNote);
            noteList.add(lastNote);
            lastNote.setNoteType(-1);
        }

        noteList.removeAll(itemsToRemove);
        return noteList;
    }

    /**
     * Turns one raw merge value into value models appended to valueList, choosing the shape from
     * the class Gson produced. A list gives one model per element for field types 4, 5 and 15 and
     * nothing for other types. A map gives one model holding the whole map, a scalar gives one
     * model with a formatted string, and null adds nothing.
     */
    private void parseCustomFieldValueFromMerge(Object fieldValue, CustomFieldEntity model, List<BaseCustomFieldValueModel> valueList) {
        int typeId = model.getTypeId();

        BaseCustomFieldValueModel valueModel = new BaseCustomFieldValueModel();
        if (fieldValue instanceof List) {
            switch (typeId) {
                case 4:
                case 5:
                    // Elements of a type 4 or 5 list that are not strings are skipped.
                    for (Object item: (List) fieldValue) {
                        if (item instanceof String) {
                            BaseCustomFieldValueModel valueModelInList = new BaseCustomFieldValueModel();
                            valueModelInList.setValue((String) item);
                            valueList.add(valueModelInList);
                        }
                    }
                    break;
                case 15:
                    // Each element of a type 15 list is a JSON object inside a string. A parse
                    // failure is logged, and the model is still added with no values, so the list
                    // keeps one entry per element.
                    for (Object item: (List) fieldValue) {
                        BaseCustomFieldValueModel valueModelInList = new BaseCustomFieldValueModel();
                        if (item instanceof String) {
                            try {
                                valueModelInList.setValues(emptyGson.fromJson((String) item, typeOfMap));
                            } catch (Exception e1) {
                                ErrorLogger.log(e1);
                            }
                        }
                        valueList.add(valueModelInList);
                    }
                    break;
            }
        } else if (fieldValue instanceof Map) {
            // The whole map is stored once, as soon as any entry has both a String key and a
            // String value; maps with no such entry add nothing. The unchecked cast then treats
            // every entry as strings.
            if (!((Map) fieldValue).isEmpty()) {
                for (Object key: ((Map<?, ?>) fieldValue).keySet()) {
                    if (key instanceof String && ((Map) fieldValue).get(key) instanceof String) {
                        valueModel.setValues((Map<String, String>) fieldValue);
                        valueList.add(valueModel);
                        break;
                    }
                }
            }
        } else {
            if (fieldValue != null) {
                switch (typeId) {
                    case 6:
                    case 19:
                        // Date values arrive as Gson doubles in seconds, so 1500.0 becomes 1500000
                        // ms. Type 19 is formatted with date and time and type 6 with date only. A
                        // value that is not a Double throws ClassCastException, which reaches the
                        // mapTimeLine catch and drops the note.
                        DateTime dateTime = new DateTime((long) ((double) fieldValue) * 1000);
                        if (typeId == 19) {
                            valueModel.setValue(dateTime.toString(DateHelper.getDateTimeFormatter()));
                        } else {
                            valueModel.setValue(dateTime.toString(DateHelper.getDateFormatter()));
                        }
                        break;
                    default:
                        // Every other field type stores the value's toString.
                        valueModel.setValue(fieldValue.toString());
                        break;
                }
                valueList.add(valueModel);
            }
        }
    }

    /**
     * Replaces the numeric "status" entry with the matching LeadStatusEntity from the account's
     * pipelines, stamped with its pipeline name. Both ids arrive as Gson doubles and become
     * whole-number keys, so 42.0 becomes "42". A missing pipeline, status map or status leaves the
     * raw number in place.
     */
    private void putLeadStatusEntity(Map<String, Object> map, Map<String, PipelineEntity> pipelineList) {
        Object status = map.get("status");
        Object pipelineId = map.get("pipeline_id");
        if (status != null && pipelineId != null && pipelineList != null) {
            // The casts require Double values; anything else throws and, through mapTimeLine's
            // catch, drops the note.
            long pipelineIdLong = (long) (double) pipelineId;
            long statusIdLong = (long) (double) status;
            PipelineEntity pipeline = pipelineList.get(Long.toString(pipelineIdLong));
            if (pipeline == null) {
                return;
            }
            Map<String, LeadStatusEntity> statusList = pipeline.getStatuses();
            if (statusList == null) {
                return;
            }
            LeadStatusEntity leadStatus = statusList.get(Long.toString(statusIdLong));
            if (leadStatus == null) {
                return;
            }
            // The pipeline name is written into the status object taken from the account's map,
            // not into a copy made here.
            leadStatus.setPipelineName(pipeline.getName());
            map.put("status", leadStatus);
        }
    }

    /**
     * Replaces a numeric entry with its converted value. The value must be a Double, as Gson gives
     * for JSON numbers, and it is narrowed to a long first, so 3.9 becomes 3. Any failure, whether
     * a wrong class or a converter exception, is logged, and the entry becomes "". A missing entry
     * stays absent.
     */
    private <T> void putValue(String fieldName, Map<String, Object> valueList, ValueConverter<Long, T> converter) {
        Object val = valueList.get(fieldName);
        T date;
        if (val != null) {
            try {
                date = converter.invoke((long) (double) val);
                valueList.put(fieldName, date);
            } catch (Exception e) {
                ErrorLogger.log(e);
                valueList.put(fieldName, "");
            }
        }
    }

    /**
     * Builds a bare entity from a timeline event; parentEntityId is stored as the entity type, and
     * mapTimeLine later fills in the typed custom object.
     */
    private NoteEntity mapNoteItem(NoteEvent noteEvent, int parentEntityId) {
        NoteEntity noteEntity = new NoteEntity();
        noteEntity.setId(noteEvent.getId());
        noteEntity.setNoteType(noteEvent.getType());

        // User objects carry only their ids; names are not resolved here.
        AccountEntityRepository created = new AccountEntityRepository();
        created.setId(noteEvent.getCreatedBy());
        noteEntity.setCreatedUser(created);

        AccountEntityRepository responsible = new AccountEntityRepository();
        responsible.setId(noteEvent.getResponsibleUser());
        noteEntity.setCreatedUser(created);
        noteEntity.setResponsibleUser(responsible);

        // Event times are in seconds and are scaled to milliseconds, so 1500 becomes 1500000.
        noteEntity.setCompleteTill(noteEvent.getCompleteTill() * 1000L);
        noteEntity.setDateCreate(noteEvent.getDateCreate() * 1000L);
        noteEntity.setLastModified(noteEvent.getDateModify() * 1000L);

        noteEntity.setElementId(noteEvent.getElementId());
        noteEntity.setElementType(noteEvent.getElementType());

        noteEntity.setEntityType(parentEntityId);
        // An unparsable status becomes 0.
        noteEntity.setStatus(NumberParser.parseInt(noteEvent.getStatus(), 0));

        NoteEvent.Data text = noteEvent.getData();
        noteEntity.setEditable(noteEvent.isEditable());
        noteEntity.setCompletable(noteEvent.isCompletable());
        // The note is marked for deletion when the event type string is one of the two values
        // compared here.
        noteEntity.setIsForDelete("48".equals(noteEvent.getEventType()) || "51".equals(noteEvent.getEventType()));

        try {
            // Task events keep their numeric type as the task type id and are forced to note type
            // 9, which mapTimeLine's case 9 handles; the switch below still branches on the
            // event's own type.
            if (noteEvent.getObjectType() != null && "tasks".equals(noteEvent.getObjectType().getCode())) {
                noteEntity.setType("task");

                TaskTypeEntity taskEntity = new TaskTypeEntity();
                taskEntity.setId(String.valueOf(noteEvent.getType()));
                noteEntity.setTaskType(taskEntity);
                noteEntity.setNoteType(9);
            }

            NoteEvent.Links links = noteEvent.getLinks();
            NoteEvent.Links.Link linkedLead = null;
            NoteEvent.Links.Link download = null;
            if (links != null) {
                linkedLead = links.getLinkedLead();
                download = links.getDownload();
            }

            // The download href is set before the switch so that the type 5 branch can copy it
            // into the attachment.
            if (download != null) {
                noteEntity.setLink(download.getHref());
            }

            switch (noteEvent.getType()) {
                // Falls through into default: a type 20 note takes the linked-lead href as its
                // link, replacing any download href, and then also receives the text and params.
                case 20:
                    if (linkedLead != null) {
                        noteEntity.setLink(linkedLead.getHref());
                    }
                default:
                    // Other types store the event text and raw params, and mapTimeLine casts those
                    // params according to the note type.
                    if (text != null) {
                        noteEntity.setText(text.getText());
                        noteEntity.setCustomObject(noteEvent.getData().getParams());
                    }
                    break;
                // Attachment events get an AttachmentData built from the download link and the
                // event text, in place of the raw params.
                case 5:
                    AttachmentData attachment = new AttachmentData();
                    attachment.setLink(noteEntity.getLink());
                    if (text != null) {
                        attachment.setText(text.getText());
                    }
                    noteEntity.setCustomObject(attachment);
                    break;
            }
        } catch (Exception e) {
            // A failure is only logged, and the partly filled entity is still returned, possibly
            // without text or custom object.
            ErrorLogger.log(e);
        }

        return noteEntity;
    }

    @Override
    public String getKey(NotePojo pojo) {
        return pojo.getId();
    }

    /**
     * Converts an entity back to the pojo shape; times go from milliseconds to whole seconds by
     * integer division.
     */
    @Override
    public NotePojo revertTransform(NoteEntity noteEntity) {
        NotePojo pojo = new NotePojo();
        pojo.setId(noteEntity.getId());
        pojo.setText(noteEntity.getText());
        pojo.setElement_id(noteEntity.getElementId());
        Long currentTime = System.currentTimeMillis();
        Long lastModified = 0L;
        if (noteEntity.getLastModified() != null) {
            if (noteEntity.getLastModified() != null) {
                lastModified = noteEntity.getLastModified();
            }
        }
        // A last-modified time ahead of the clock is kept and rounded to the nearest second:
        // 2000700 ms with the clock at 1000000 ms gives (2000700 + 500) / 1000 = 2001. Otherwise
        // the current time in seconds is used, so a past modification time is replaced by now.
        if (currentTime < lastModified) {
            pojo.setLast_modified(String.valueOf((lastModified + 500) / 1000));
        } else {
            pojo.setLast_modified(String.valueOf(currentTime / 1000));
        }
        // A missing creation time is filled with the current time in seconds.
        if (noteEntity.getDateCreate() != null) {
            pojo.setDate_create(String.valueOf(noteEntity.getDateCreate() / 1000));
        } else {
            pojo.setDate_create(String.valueOf(currentTime / 1000));
        }
        pojo.setGroup_id(noteEntity.getGroupId());
        pojo.setResult(noteEntity.getTaskResult());
        int tmp = noteEntity.getElementType();
        pojo.setDuration(noteEntity.getDuration());
        // Element type 0 counts as unset, and the field is left out of the pojo.
        if (tmp != 0) {
            pojo.setElement_type(String.valueOf(tmp));
        }
        Integer tmpInt = noteEntity.getNoteType();
        if (tmpInt != null) {
            pojo.setNote_type(String.valueOf(tmpInt));
        }
        AccountEntityRepository user = noteEntity.getResponsibleUser();
        if (user != null) {
            pojo.setResponsible_user_id(user.getId());
        }
        user = noteEntity.getCreatedUser();
        if (user != null) {
            pojo.setCreated_user_id(user.getId());
        }
        Long longTmp = noteEntity.getCompleteTill();
        if (longTmp != null) {
            // Milliseconds go back to seconds, so 1500999 becomes 1500.
            pojo.setComplete_till(String.valueOf(longTmp / 1000));
        }
        TaskTypeEntity taskType = noteEntity.getTaskType();
        if (taskType != null) {
            pojo.setTask_type(taskType.getId());
        }
        tmpInt = noteEntity.getStatus();
        if (tmpInt != null) {
            pojo.setStatus(String.valueOf(tmpInt));
        }
        // Only type 24 notes carry their custom object back; custom objects of every other type
        // are not copied.
        if (Integer.valueOf(24).equals(noteEntity.getNoteType())) {
            pojo.setCustomObject(noteEntity.getCustomObject());
        }
        return pojo;
    }

    /**
     * Maps a server pojo to an entity: seconds become milliseconds, user ids are wrapped in user
     * objects, and unparsable numeric fields fall back to defaults.
     */
    @Override
    public NoteEntity transform(NotePojo pojo) {
        NoteEntity noteEntity = new NoteEntity();
        noteEntity.setId(pojo.getId());
        noteEntity.setAccountId(pojo.getAccount_id());
        // A null completion time stays null, and a non-numeric one throws NumberFormatException.
        noteEntity.setCompleteTill(pojo.getComplete_till() != null ? Long.parseLong(pojo.getComplete_till()) * 1000 : null);
        // Creation and last-modified times have no fallback: a null or non-numeric value throws
        // NumberFormatException out of this method.
        noteEntity.setDateCreate(Long.valueOf(pojo.getDate_create()) * 1000);
        // A missing element type becomes 0, which matches no branch in the element lookups.
        noteEntity.setElementType(NumberParser.parseInt(pojo.getElement_type(), 0));
        noteEntity.setElementId(pojo.getElement_id());
        noteEntity.setGroupId(pojo.getGroup_id());
        noteEntity.setLastModified(Long.valueOf(pojo.getLast_modified()) * 1000L);
        AccountEntityRepository responsibleUser = new AccountEntityRepository();
        AccountEntityRepository createdUser = new AccountEntityRepository();
        responsibleUser.setId(pojo.getResponsible_user_id());
        createdUser.setId(pojo.getCreated_user_id());
        noteEntity.setResponsibleUser(responsibleUser);
        noteEntity.setCreatedUser(createdUser);
        noteEntity.setStatus(NumberParser.parseInt(pojo.getStatus(), 0));
        String taskTypeId = pojo.getTask_type();
        if (taskTypeId != null) {
            TaskTypeEntity taskType = new TaskTypeEntity();
            taskType.setId(taskTypeId);
            noteEntity.setTaskType(taskType);
        }
        noteEntity.setType(pojo.getType());
        noteEntity.setText(pojo.getText());
        // A missing or unparsable note type falls back to 9, the type mapNotes keeps only when the
        // type string is "task".
        noteEntity.setNoteType(NumberParser.parseInt(pojo.getNote_type(), 9));
        noteEntity.setTaskResult(pojo.getResult());
        noteEntity.setElementName(pojo.getElementName());
        noteEntity.setDuration(pojo.getDuration());
        return noteEntity;
    }
}
