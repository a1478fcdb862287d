/*
 * Holds a money amount as a long, a currency label, the side of the number the label goes on, and
 * a failure flag. getPriceWithCurrency formats the amount through PriceFormatter and joins it with
 * the currency, while equals and hashCode compare only amount, currency and side. Parcel fields
 * are written and read back in one fixed order.
 */
package com.zalravo.prototype.presentation.models.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.icons.PriceFormatter;

import java.io.Serializable;

public class PriceModel implements Serializable, Parcelable {

    private long price;
    private String currency = "";
    private boolean isCurrencyLeft = true;
    /**
     * Excluded from equals, hashCode and the formatted text; it is kept only through Parcel and
     * serialization.
     */
    private boolean isFailed;

    public PriceModel() {
    }

    public PriceModel(long price, String currency, boolean isCurrencyLeft) {
        this.price = price;
        this.currency = currency;
        this.isCurrencyLeft = isCurrencyLeft;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isCurrencyLeft() {
        return isCurrencyLeft;
    }

    public void setCurrencyLeft(boolean currencyLeft) {
        isCurrencyLeft = currencyLeft;
    }

    public void setFailed(boolean failed) {
        this.isFailed = failed;
    }

    public boolean isFailed() {
        return isFailed;
    }

   /**
    * Null-safe on currency and ignores isFailed, which matches hashCode, so equal prices always
    * hash alike.
    */
   @Override
    public boolean equals(Object o) {
       if (this == o) return true;
       if (!(o instanceof PriceModel)) return false;

        PriceModel that = (PriceModel) o;
        if (this.getPrice() != (that.getPrice())) {
            return false;
        }
        if (this.isCurrencyLeft() != that.isCurrencyLeft()) {
            return false;
        }

        return this.getCurrency() == null ? that.getCurrency() == null : this.getCurrency().equals(that.getCurrency());
    }

    @Override
    public int hashCode() {
        int result;
        // Folds the 64-bit price into an int by XOR-ing its high and low halves, the same result
        // as Long.hashCode.
        result = (int) (getPrice() ^ (getPrice() >>> 32));
        result = 31 * result + (getCurrency() != null ? getCurrency().hashCode() : 0);
        result = 31 * result + (isCurrencyLeft() ? 1 : 0);
        return result;
    }

    public String getPriceWithCurrency() {
        String price = PriceFormatter.format(this.price);
        String readyString = "";
        // With a null currency the result is empty even when a price is set; otherwise a formatted
        // amount A with currency "USD" gives "USD A" on the left and "A USD" on the right.
        if (currency != null) {
            if (isCurrencyLeft) {
                readyString += currency;
                readyString += " ";
                readyString += price;
            } else {
                readyString += price;
                readyString += " ";
                readyString += currency;
            }
        }
        return readyString;
    }

    /**
     * Uses the raw long without PriceFormatter, so 150000 becomes "150000".
     */
    public String getStringPrice() {
        return String.valueOf(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: price, currency, currency side, then the
        // failed flag.
        dest.writeLong(this.price);
        dest.writeString(this.currency);
        dest.writeByte(this.isCurrencyLeft ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFailed ? (byte) 1 : (byte) 0);
    }

    public PriceModel(Parcel in) {
        this.price = in.readLong();
        this.currency = in.readString();
        this.isCurrencyLeft = in.readByte() != 0;
        this.isFailed = in.readByte() != 0;

    }

    public static final Parcelable.Creator<PriceModel> CREATOR = new Parcelable.Creator<PriceModel>() {
        @Override
        public PriceModel createFromParcel(Parcel source) {
            return new PriceModel(source);
        }

        @Override
        public PriceModel[] newArray(int size) {
            return new PriceModel[size];
        }
    };
}
