package leads.pipeline.model;

import account.model.UserRank;

/**
 * A status description written for the users of one rank.
 */
public class PipelineUser {

    private UserRank userRank;
    private String description;

    public UserRank getUserRank() {
        return userRank;
    }

    public String getDescription() {
        return description;
    }
}
