package app.account;

import com.google.gson.annotations.SerializedName;

/**
 * The account's messenger account: the id its team chats are opened with.
 */
public class AmoAccountState {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
