package leads.multiaction;

/**
 * The selected leads given to another responsible user.
 */
public class ResponsibleAction {

    private final String userId;
    private final int mode;

    public ResponsibleAction(String userId, int mode) {
        this.userId = userId;
        this.mode = mode;
    }

    public String getUserId() {
        return userId;
    }

    public int getMode() {
        return mode;
    }
}
