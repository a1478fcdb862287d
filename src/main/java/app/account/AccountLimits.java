package app.account;

import com.google.gson.annotations.SerializedName;

/**
 * The plan's limits; -1 is no limit.
 */
public class AccountLimits {

    @SerializedName("users_count")
    private int usersCount = -1;

    public int getUsersCount() {
        return usersCount;
    }
}
