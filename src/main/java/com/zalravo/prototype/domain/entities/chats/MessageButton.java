/*
 * Button data comes from JSON, where Gson fills the three fields from the keys type, text and url.
 * It travels between Android components as a Parcel or through Java serialization.
 */
package com.zalravo.prototype.domain.entities.chats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bot button under a chat message or in a message template: its type, caption and link.
 */
public class MessageButton implements Serializable, Parcelable {
    public static final Parcelable.Creator<MessageButton> CREATOR = new Parcelable.Creator<MessageButton>() {
        @Override
        public MessageButton createFromParcel(Parcel in) {
            return new MessageButton(in);
        }

        @Override
        public MessageButton[] newArray(int size) {
            return new MessageButton[size];
        }
    };

    @SerializedName("type")
    private String type;
    @SerializedName("text")
    private String text;
    @SerializedName("url")
    private String url;

    /**
     * Reads the strings in the order writeToParcel writes them; changing one order without the
     * other swaps the values.
     */
    protected MessageButton(Parcel in) {
        type = in.readString();
        text = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(url);
    }

    /**
     * Zero, since the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
