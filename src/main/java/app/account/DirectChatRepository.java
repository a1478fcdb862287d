package app.account;

import com.google.gson.annotations.SerializedName;

/**
 * The direct chat a user (a support bot) is reached in.
 */
public class DirectChatRepository {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
