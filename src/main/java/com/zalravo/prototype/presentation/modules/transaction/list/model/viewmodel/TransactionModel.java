package com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel;

import java.io.Serializable;

/**
 * One purchase of a customer as the screens show it: price, comment and date in seconds.
 */
public class TransactionModel implements Serializable {
    private String id;
    private double price;
    private String comment;
    private long date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
