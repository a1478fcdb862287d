package app.transactions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One purchase of a customer as the API sends and takes it: its price, comment and date (seconds).
 */
public class TransactionData implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("price")
    private double price;
    @SerializedName("comment")
    private String comment;
    @SerializedName("date")
    private long date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
