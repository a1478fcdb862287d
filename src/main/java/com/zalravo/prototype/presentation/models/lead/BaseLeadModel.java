/*
 * Carries one lead between screens as a Parcelable and a Serializable, with flat fields for the
 * status, pipeline, contact and company names so rows can be drawn without further lookups. Price,
 * currency, currency side and the validation flag are kept in a PriceModel, and the price
 * accessors here only forward to it. Custom fields sit in a map keyed by id that keeps insertion
 * order. The id and name come from BaseModelImpl; the Parcel constructor reads the superclass part
 * first and then every field in the exact order writeToParcel writes them, so both must change
 * together.
 */
package com.zalravo.prototype.presentation.models.lead;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.prototype.presentation.models.BaseModelImpl;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.core.PriceModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A lead as lists show it: name, pipeline and status (with its name and colour), price, creation
 * date, closest task time, main contact and company, tags, and the loss reason once it is lost.
 */
public class BaseLeadModel extends BaseModelImpl implements Parcelable, Serializable, app.messenger.LinkedEntity {

    /**
     * Rebuilds a lead through the Parcel constructor; Android finds it by the name CREATOR.
     */
    public static final Parcelable.Creator<BaseLeadModel> CREATOR = new Parcelable.Creator<BaseLeadModel>() {
        @Override
        public BaseLeadModel createFromParcel(Parcel in) {
            return new BaseLeadModel(in);
        }

        @Override
        public BaseLeadModel[] newArray(int size) {
            return new BaseLeadModel[size];
        }
    };

    private String statusId;
    private String statusName;
    private String statusHexColor;
    private String pipelineId;
    private String pipelineName;
    private String lossReasonId;
    private String mainContactId;
    private String contactName;
    private String companyName;
    private String date;
    /**
     * Stored as a raw long and parcelled with writeLong; zero when never set.
     */
    private long closestTask;
    /**
     * Created up front because the price accessors and the copy constructor call it without a null
     * check, so it has to stay non-null.
     */
    private PriceModel priceModel = new PriceModel();
    /**
     * Boxed so a third state, null for not set, survives: writeValue and readValue carry the null
     * through the parcel, and callers that unbox it must handle null.
     */
    private Boolean showPrice;
    private Boolean removedStatus;
    /**
     * Initialised empty, but the setters, the copy constructor and the parcel can leave these
     * lists null, since writeTypedList and createTypedArrayList pass null through.
     */
    private List<ContactModel> contactModels = new ArrayList<>();
    private CompanyModel companyModel;
    private List<TagModel> tags = new ArrayList<>();

    public BaseLeadModel() {
    }

    public BaseLeadModel(String id) {
        super(id);
    }

    /**
     * A copy of model's fields; the price and the lists are copied, the lists' elements shared.
     */
    public BaseLeadModel(BaseLeadModel model) {
        this.id = model.id;
        this.name = model.name;
        this.statusId = model.statusId;
        this.statusName = model.statusName;
        this.statusHexColor = model.statusHexColor;
        this.pipelineId = model.pipelineId;
        this.pipelineName = model.pipelineName;
        this.lossReasonId = model.lossReasonId;
        this.mainContactId = model.mainContactId;
        this.contactName = model.contactName;
        this.companyName = model.companyName;
        this.date = model.date;
        this.closestTask = model.closestTask;
        // Builds a separate PriceModel from the source's price, currency and side, then copies the
        // failed flag, so setting the copy's price to 500 leaves the source's price unchanged.
        this.priceModel = new PriceModel(model.priceModel.getPrice(), model.priceModel.getCurrency(), model.priceModel.isCurrencyLeft());
        this.priceModel.setFailed(model.priceModel.isFailed());
        this.showPrice = model.showPrice;
        this.removedStatus = model.removedStatus;
        // Removing a contact from the copy's list leaves the source's list as it was, while
        // changing a contact's own fields shows in both.
        this.contactModels = model.contactModels != null ? new ArrayList<>(model.contactModels) : null;
        // The company is the same object in both leads, not a copy.
        this.companyModel = model.companyModel;
        this.tags = model.tags != null ? new ArrayList<>(model.tags) : null;
        // A new LinkedHashMap keeps the fields in the source's order; the BaseCustomFieldModel
        // values themselves are shared with the source.
        this.customFields = model.customFields != null ? new java.util.LinkedHashMap<>(model.customFields) : null;
        this.category = model.category;
    }

    public BaseLeadModel(Parcel in) {
        // The superclass part comes first, matching super.writeToParcel at the start of
        // writeToParcel.
        super(in);
        this.name = in.readString();
        this.statusId = in.readString();
        this.statusName = in.readString();
        this.statusHexColor = in.readString();
        this.pipelineId = in.readString();
        this.pipelineName = in.readString();
        this.lossReasonId = in.readString();
        this.mainContactId = in.readString();
        this.contactName = in.readString();
        this.companyName = in.readString();
        this.date = in.readString();
        this.closestTask = in.readLong();
        // The PriceModel class loader lets Android find the class named in the parcel; a price
        // written as null comes back null.
        this.priceModel = in.readParcelable(PriceModel.class.getClassLoader());
        this.showPrice = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.removedStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Contacts and tags are rebuilt with their own CREATORs, in the order they were written.
        this.contactModels = in.createTypedArrayList(ContactModel.CREATOR);
        this.companyModel = in.readParcelable(CompanyModel.class.getClassLoader());
        this.tags = in.createTypedArrayList(TagModel.CREATOR);
        // readMap fills the existing map rather than creating one; this works because the field
        // initialiser has already made an empty LinkedHashMap before this constructor body runs.
        // Values are read with BaseCustomFieldModel's class loader.
        in.readMap(this.customFields, com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel.class.getClassLoader());
        this.category = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.statusId);
        dest.writeString(this.statusName);
        dest.writeString(this.statusHexColor);
        dest.writeString(this.pipelineId);
        dest.writeString(this.pipelineName);
        dest.writeString(this.lossReasonId);
        dest.writeString(this.mainContactId);
        dest.writeString(this.contactName);
        dest.writeString(this.companyName);
        dest.writeString(this.date);
        dest.writeLong(this.closestTask);
        dest.writeParcelable(this.priceModel, flags);
        dest.writeValue(this.showPrice);
        dest.writeValue(this.removedStatus);
        dest.writeTypedList(this.contactModels);
        dest.writeParcelable(this.companyModel, flags);
        dest.writeTypedList(this.tags);
        // writeMap writes each value through writeValue, so every BaseCustomFieldModel goes as a
        // Parcelable; a null map is written as null, and readMap then adds nothing, leaving the
        // reader with an empty map.
        dest.writeMap(this.customFields);
        // Category is the last item written, so it must be read last in the Parcel constructor
        // too.
        dest.writeString(this.category);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 2, the entity type of leads.
     */
    public int getEntityType() {
        return 2;
    }

    /**
     * The lead's custom fields by id.
     */
    public java.util.Map<String, com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel> getCustomFields() {
        // Returns the live map, so changes made through it change this lead.
        return customFields;
    }

    public void setCustomFields(java.util.Map<String, com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel> customFields) {
        this.customFields = customFields;
    }

    private java.util.Map<String, com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel> customFields = new java.util.LinkedHashMap<>();

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusHexColor() {
        return statusHexColor;
    }

    public void setStatusHexColor(String statusHexColor) {
        this.statusHexColor = statusHexColor;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public void setPipelineId(String pipelineId) {
        this.pipelineId = pipelineId;
    }

    public String getPipelineName() {
        return pipelineName;
    }

    public void setPipelineName(String pipelineName) {
        this.pipelineName = pipelineName;
    }

    public String getLossReasonId() {
        return lossReasonId;
    }

    public void setLossReasonId(String lossReasonId) {
        this.lossReasonId = lossReasonId;
    }

    public String getMainContactId() {
        return mainContactId;
    }

    public void setMainContactId(String mainContactId) {
        this.mainContactId = mainContactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getClosestTask() {
        return closestTask;
    }

    public void setClosestTask(long closestTask) {
        this.closestTask = closestTask;
    }

    public PriceModel getPriceModel() {
        return priceModel;
    }

    public void setPriceModel(PriceModel priceModel) {
        this.priceModel = priceModel;
    }

    public long getPrice() {
        return priceModel.getPrice();
    }

    public void setPrice(long price) {
        priceModel.setPrice(price);
    }

    public String getCurrency() {
        return priceModel.getCurrency();
    }

    public void setCurrency(String currency) {
        priceModel.setCurrency(currency);
    }

    public boolean isCurrencyLeft() {
        return priceModel.isCurrencyLeft();
    }

    public void setCurrencyLeft(boolean currencyLeft) {
        priceModel.setCurrencyLeft(currencyLeft);
    }

    public String getPriceWithCurrency() {
        return priceModel.getPriceWithCurrency();
    }

    /**
     * Marks the price as failing validation (a required price left empty).
     */
    public void setFailed(boolean failed) {
        priceModel.setFailed(failed);
    }

    public Boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(Boolean showPrice) {
        this.showPrice = showPrice;
    }

    /**
     * True when the lead's status no longer exists in its pipeline.
     */
    public Boolean isRemovedStatus() {
        return removedStatus;
    }

    public void setRemovedStatus(Boolean removedStatus) {
        this.removedStatus = removedStatus;
    }

    /** The responsible user an edited contact hands on to its linked entities; null while unchanged. */
    private com.zalravo.prototype.presentation.models.account.UserAccountModel responsibleUser;

    /**
     * Only stores the user for the LinkedEntity contract; the value is neither parcelled nor
     * copied by the copy constructor.
     */
    @Override
    public void setResponsibleUser(com.zalravo.prototype.presentation.models.account.UserAccountModel responsibleUser) {
        this.responsibleUser = responsibleUser;
    }

    public List<ContactModel> getContactModels() {
        return contactModels;
    }

    public void setContactModels(List<ContactModel> contactModels) {
        this.contactModels = contactModels;
    }

    public CompanyModel getCompanyModel() {
        return companyModel;
    }

    public void setCompanyModel(CompanyModel companyModel) {
        this.companyModel = companyModel;
    }

    public List<TagModel> getTags() {
        return tags;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    /**
     * Builds a new list of the tag names, in tag order, on each call, so changing the result does
     * not touch the tags; for tags A and B it returns [A, B], and a null tag list gives an empty
     * list.
     */
    public List<String> getTagsAsStrings() {
        List<String> names = new ArrayList<>();
        if (tags != null) {
            for (TagModel tag : tags) {
                names.add(tag.getName());
            }
        }
        return names;
    }

    /** The unsorted category (mail, chats, forms, sip) of a lead that waits in the unsorted stage. */
    private String category;
    /**
     * Transient, so Java serialization skips it, and it is not written to the parcel either: after
     * either trip it comes back null.
     */
    private transient app.unsortedmodels.ItemModel unsorted;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public app.unsortedmodels.ItemModel getUnsorted() {
        return unsorted;
    }

    public void setUnsorted(app.unsortedmodels.ItemModel unsorted) {
        this.unsorted = unsorted;
    }
}
