/*
 * Implements CardModel as a set of related lists around one base entity, whose kind is given by
 * the numeric type. The (id, type) constructor builds a fresh card with empty lists. The Parcel
 * constructor restores a card written by writeToParcel, then re-derives the base model from the
 * restored lists, because the base model itself is not parcelled. isEmpty uses the same type
 * switch to pick which list counts. Name and responsible user are read and written through the
 * base model.
 */
package com.zalravo.prototype.presentation.modules.card.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.segments.Segment;

import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.BaseModelImpl;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.card.contacts.ContactsFlexibleItemImpl;
import com.zalravo.prototype.presentation.modules.card.model.domain.LinkedTypeEntity;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;
import com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel.TransactionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardModelImpl<T extends BaseModel> extends BaseModelImpl implements CardModel<T> {
    private List<CompanyModel> companies;
    /**
     * Base entity of the card. It is set by setBaseModel or, after a parcel restore, taken as the
     * first element of the list that matches type.
     */
    private T model;
    private List<ContactModel> contacts;
    private List<CustomerFullModel> customerFullModels;
    private List<FullLeadModel> fullLeadModels;
    private ArrayList<LinkedTypeEntity> linkedTypes;
    private StatisticModel statisticModel;
    private List<Segment> segments;
    private List<ContactsFlexibleItemImpl> amoChatsContactsList;
    private String selfUrl;
    private boolean freeUser;
    private Map<String, Map<String, String>> driveTokens;
    private List<TagModel> tags;
    private List<TransactionModel> transactionModels;
    public static final String CARD_MODEL = "CARD_MODEL";
    /**
     * Numeric card type. In the Parcel constructor and isEmpty, 1, 2, 3 and 12 select the
     * contacts, leads, companies and customers list; any other value falls back to the parent's
     * isEmpty.
     */
    private int type;
    /**
     * Lets Android rebuild a CardModelImpl from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<CardModelImpl> CREATOR = new Parcelable.Creator<CardModelImpl>() {
        @Override
        public CardModelImpl createFromParcel(Parcel parcel) {
            return new CardModelImpl(parcel);
        }

        @Override
        public CardModelImpl[] newArray(int size) {
            return new CardModelImpl[size];
        }
    };

    /**
     * Returns the class loader of the given class; no instance state is used.
     */
    public ClassLoader getClassLoader(Class<T> modelClass) {
        return modelClass.getClassLoader();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only parent state, transactions, statistics, type, companies, contacts,
        // customers, leads, linked types and the free-user flag. The base model, tags, segments,
        // self URL, drive tokens, chat items and prepared flag are not written, and come back null
        // or false.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.transactionModels);
        dest.writeParcelable(this.statisticModel, flags);
        dest.writeInt(this.type);
        dest.writeTypedList(this.companies);
        dest.writeTypedList(this.contacts);
        dest.writeTypedList(this.customerFullModels);
        dest.writeTypedList(this.fullLeadModels);
        dest.writeTypedList(this.linkedTypes);
        // The boolean is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(this.freeUser ? (byte) 1 : (byte) 0);
    }

    public CardModelImpl(Parcel in) {
        super(in);
        // Reads in exactly the order writeToParcel writes; adding or moving a field on one side
        // without the other corrupts every later read.
        this.transactionModels = in.createTypedArrayList(TransactionModel.CREATOR);
        this.statisticModel = (StatisticModel) in.readParcelable(StatisticModel.class.getClassLoader());
        this.type = in.readInt();
        this.companies = in.createTypedArrayList(CompanyModel.CREATOR);
        this.contacts = in.createTypedArrayList(ContactModel.CREATOR);
        this.customerFullModels = in.createTypedArrayList(CustomerFullModel.CREATOR);
        this.fullLeadModels = in.createTypedArrayList(FullLeadModel.CREATOR);
        this.linkedTypes = in.createTypedArrayList(LinkedTypeEntity.CREATOR);
        // The base model is the first entity of the list matching the card type
        int i = this.type;
        // Example: type 3 with two restored companies sets model to the first company. A null or
        // empty list, or a type other than 1, 2, 3 and 12, leaves model null.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 12) {
                        List<CustomerFullModel> list = this.customerFullModels;
                        if (list != null && list.size() > 0) {
                            // Unchecked cast: the list element is taken to be of type T.
                            this.model = (T) this.customerFullModels.get(0);
                        }
                    }
                } else {
                    List<CompanyModel> list2 = this.companies;
                    if (list2 != null && list2.size() > 0) {
                        this.model = (T) this.companies.get(0);
                    }
                }
            } else {
                List<FullLeadModel> list3 = this.fullLeadModels;
                if (list3 != null && list3.size() > 0) {
                    this.model = (T) this.fullLeadModels.get(0);
                }
            }
        } else {
            List<ContactModel> list4 = this.contacts;
            if (list4 != null && list4.size() > 0) {
                this.model = (T) this.contacts.get(0);
            }
        }
        // Read last because the flag is written last, after the linked types.
        this.freeUser = in.readByte() != 0;
    }

    /**
     * Starts with empty companies, contacts, customers, transactions and linked types. Leads,
     * tags, segments and the other references stay null, and no base model is set.
     */
    public CardModelImpl(String id, int type) {
        this.id = id;
        this.type = type;
        this.companies = new ArrayList();
        this.contacts = new ArrayList();
        this.customerFullModels = new ArrayList();
        this.transactionModels = new ArrayList();
        this.linkedTypes = new ArrayList<>();
        this.freeUser = false;
    }

    @Override
    public List<TransactionModel> getTransactions() {
        return this.transactionModels;
    }

    @Override
    public void setTransactions(List<TransactionModel> transactionModels) {
        this.transactionModels = transactionModels;
    }

    @Override
    public StatisticModel getStatisticModel() {
        return this.statisticModel;
    }

    @Override
    public void setStatisticModel(StatisticModel statisticModel) {
        this.statisticModel = statisticModel;
    }

    @Override
    public List<TagModel> getTags() {
        return this.tags;
    }

    @Override
    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    @Override
    public List<String> getTagsAsStrings() {
        // Returns a new list on each call; with no tags it is empty rather than null. Example:
        // tags named "vip" and "new" give ["vip", "new"].
        List<String> tagsStrings = new ArrayList<>();
        if (this.tags != null) {
            for (TagModel tagModel : this.tags) {
                tagsStrings.add(tagModel.getName());
            }
        }
        return tagsStrings;
    }

    @Override
    public String getSelfUrl() {
        return this.selfUrl;
    }

    @Override
    public void setSelfUrl(String selfUrl) {
        this.selfUrl = selfUrl;
    }

    @Override
    public List<Segment> getSegments() {
        return this.segments;
    }

    @Override
    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    @Override
    public List<LinkedTypeEntity> getLinkedTypes() {
        return this.linkedTypes;
    }

    @Override
    public void setLinkedTypes(List<LinkedTypeEntity> types) {
        // Copies the given list, so later edits to the caller's list do not reach this card. A
        // null argument throws NullPointerException from the ArrayList constructor.
        this.linkedTypes = new ArrayList<>(types);
    }

    @Override
    public boolean isFreeUser() {
        return this.freeUser;
    }

    @Override
    public void setFreeUser(boolean freeUser) {
        this.freeUser = freeUser;
    }

    @Override
    public int getEntityType() {
        return this.type;
    }

    @Override
    public List<ContactsFlexibleItemImpl> getAmoChatsContactsItems() {
        return this.amoChatsContactsList;
    }

    @Override
    public void setAmoChatsContactsItems(List<? extends ContactsFlexibleItemImpl> amoChatsContactsList) {
        // Keeps the caller's list itself; the unchecked cast only changes the generic type.
        this.amoChatsContactsList = (List<ContactsFlexibleItemImpl>) amoChatsContactsList;
    }

    @Override
    public Map<String, Map<String, String>> getDriveTokens() {
        return this.driveTokens;
    }

    @Override
    public void setDriveTokens(Map<String, ? extends Map<String, String>> driveTokens) {
        // Stores the caller's map without copying it.
        this.driveTokens = (Map<String, Map<String, String>>) driveTokens;
    }

    @Override
    public boolean isEmpty() {
        // Null and empty lists both count as empty. Example: type 2 with an empty lead list
        // returns true, even if contacts holds entries.
        int i = this.type;
        if (i == 1) {
            List<ContactModel> list = this.contacts;
            return list == null || list.isEmpty();
        } else if (i == 2) {
            List<FullLeadModel> list2 = this.fullLeadModels;
            return list2 == null || list2.isEmpty();
        } else if (i == 3) {
            List<CompanyModel> list3 = this.companies;
            return list3 == null || list3.isEmpty();
        } else if (i != 12) {
            return super.isEmpty();
        } else {
            List<CustomerFullModel> list4 = this.customerFullModels;
            return list4 == null || list4.isEmpty();
        }
    }

    @Override
    public List<CompanyModel> getCompanyModels() {
        return this.companies;
    }

    @Override
    public T getBaseModel() {
        return this.model;
    }

    @Override
    public List<ContactModel> getContactModels() {
        return this.contacts;
    }

    @Override
    public List<CustomerFullModel> getCustomerModels() {
        return this.customerFullModels;
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public String getName() {
        // With no base model there is no name, so null is returned instead of throwing.
        T baseModel = this.model;
        if (baseModel == null) {
            return null;
        }
        return baseModel.getName();
    }

    @Override
    public String getResponsibleUserId() {
        T baseModel = this.model;
        if (baseModel == null) {
            return null;
        }
        return baseModel.getResponsibleUserId();
    }

    @Override
    public void setType(String type) {
    }

    @Override
    public void setName(String name) {
        // Ignored until a base model is set.
        T baseModel = this.model;
        if (baseModel != null) {
            baseModel.setName(name);
        }
    }

    @Override
    public void setBaseModel(T model) {
        // Does not touch the related lists, so the base model and the lists can disagree until a
        // parcel restore re-derives it.
        this.model = model;
    }

    @Override
    public void setCustomerModels(List<CustomerFullModel> customerFullModels) {
        this.customerFullModels = customerFullModels;
    }

    @Override
    public List<FullLeadModel> getLeadModels() {
        return this.fullLeadModels;
    }

    @Override
    public void setLeadModels(List<FullLeadModel> leads) {
        this.fullLeadModels = leads;
    }

    @Override
    public void setContactModels(List<ContactModel> contacts) {
        this.contacts = contacts;
    }

    @Override
    public void setCompanyModels(List<CompanyModel> companies) {
        this.companies = companies;
    }

    /**
     * In-memory flag for PreparebleModel. It is not parcelled, so a restored card reports false.
     */
    private boolean prepared;

    @Override
    public boolean isPrepared() {
        return this.prepared;
    }

    @Override
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }
}
