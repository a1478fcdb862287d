package app.unsortedmodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An unsorted lead that came from a web form: the form's name, when it was sent and its fields.
 */
public class LeadItemModel extends ItemModel {

    @SerializedName("data")
    private LeadData leadData = new LeadData();

    public LeadData getLeadData() {
        return leadData;
    }

    public void setLeadData(LeadData leadData) {
        this.leadData = leadData;
    }

    public static class LeadData {

        @SerializedName("name")
        private String name;

        /**
         * Seconds since the epoch.
         */
        @SerializedName("date")
        private long timestamp;

        @SerializedName("fields")
        private ArrayList<FieldGroup> fieldGroups = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public ArrayList<FieldGroup> getFieldGroups() {
            return fieldGroups;
        }

        public void setFieldGroups(ArrayList<FieldGroup> fieldGroups) {
            this.fieldGroups = fieldGroups;
        }
    }
}
