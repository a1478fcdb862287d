package app.account;

import com.google.gson.annotations.SerializedName;

/**
 * The account's features. The paid features (replies and forwards in chats, pipeline
 * descriptions) are off on the free plan.
 */
public class AccountFeatures {

    @SerializedName("is_free_plan")
    private boolean freePlan = true;

    @SerializedName("users")
    private boolean usersEnabled;

    @SerializedName("reactions")
    private boolean reactionsEnabled;

    @SerializedName("voice_messages")
    private boolean voiceMessagesEnabled;

    public boolean isEnabled() {
        return !freePlan;
    }

    public boolean isUsersEnabled() {
        return usersEnabled;
    }

    public boolean isReactionsEnabled() {
        return reactionsEnabled;
    }

    public boolean isVoiceMessagesEnabled() {
        return voiceMessagesEnabled;
    }
}
