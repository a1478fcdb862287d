/*
 * Defines the full data behind one card: the base entity the card is about, plus related contacts,
 * companies, customers, leads, transactions, statistics, tags, segments, linked types and chat
 * contact items, each with a getter and setter. It merges several holder interfaces and
 * EntityModel, so one object can be passed wherever any of those is expected. It extends
 * Serializable so the card activity model can write it with Parcel.writeSerializable. The type
 * parameter ties getBaseModel and setBaseModel to one BaseModel kind, while getEntityType gives
 * the numeric card type.
 */
package com.zalravo.prototype.presentation.modules.card.model;

import common.entities.EntityModel;
import app.leads.LeadEntity;
import common.holders.CompaniesHolder;
import caltarex.messenger.ContactsHolder;
import common.holders.StatisticsHolder;
import common.holders.TransactionsHolder;
import app.segments.Segment;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;
import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.card.contacts.ContactsFlexibleItemImpl;
import com.zalravo.prototype.presentation.modules.card.model.domain.LinkedTypeEntity;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;
import com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel.TransactionModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface CardModel<T extends BaseModel> extends LeadEntity, EntityModel, PreparebleModel, ContactsHolder, CompaniesHolder, StatisticsHolder, TransactionsHolder, Serializable {
    T getBaseModel();

    List<CustomerFullModel> getCustomerModels();

    String getType();

    List<LinkedTypeEntity> getLinkedTypes();

    boolean isFreeUser();

    void setBaseModel(T baseModel);

    void setCustomerModels(List<CustomerFullModel> customerModels);

    @Override
    void setType(String type);

    String getSelfUrl();

    void setSelfUrl(String selfUrl);

    List<Segment> getSegments();

    void setSegments(List<Segment> segments);

    void setLinkedTypes(List<LinkedTypeEntity> linkedTypes);

    List<ContactsFlexibleItemImpl> getAmoChatsContactsItems();

    void setAmoChatsContactsItems(List<? extends ContactsFlexibleItemImpl> items);

    Map<String, Map<String, String>> getDriveTokens();

    /**
     * Takes a wildcard map so callers can pass maps with any Map<String, String> subtype as
     * values; getDriveTokens hands back the narrower type.
     */
    void setDriveTokens(Map<String, ? extends Map<String, String>> driveTokens);

    List<FullLeadModel> getLeadModels();

    void setLeadModels(List<FullLeadModel> leadModels);

    void setFreeUser(boolean freeUser);

    @Override
    List<CompanyModel> getCompanyModels();

    @Override
    void setCompanyModels(List<CompanyModel> companyModels);

    @Override
    List<ContactModel> getContactModels();

    @Override
    void setContactModels(List<ContactModel> contactModels);

    @Override
    int getEntityType();

    @Override
    String getId();

    @Override
    StatisticModel getStatisticModel();

    void setStatisticModel(StatisticModel statisticModel);

    @Override
    List<TransactionModel> getTransactions();

    void setTransactions(List<TransactionModel> transactions);

    List<TagModel> getTags();

    void setTags(List<TagModel> tags);

    /**
     * Gives the tag names as plain strings, one per entry of getTags.
     */
    List<String> getTagsAsStrings();
}
