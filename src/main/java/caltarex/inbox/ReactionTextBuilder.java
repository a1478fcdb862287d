package caltarex.inbox;

import app.chat.icons.ResourceUtils;
import app.inbox.presentation.ReactionModel;

import com.obviren.mobile.R;

/**
 * The talk list's line for the last reaction in a talk: "You reacted ..." when the current user
 * put it, otherwise "Reacted ...".
 */
public class ReactionTextBuilder {

    private final ReactionModel reaction;
    private final String currentUserId;

    public ReactionTextBuilder(ReactionModel reaction, String currentUserId) {
        this.reaction = reaction;
        this.currentUserId = currentUserId;
    }

    public String build() {
        String type = reaction.getType() != null ? reaction.getType() : "";
        boolean mine = currentUserId != null && currentUserId.equals(reaction.getUserId());
        return ResourceUtils.getString(mine ? R.string.talks_reaction_you : R.string.talks_reaction_other, type);
    }
}
