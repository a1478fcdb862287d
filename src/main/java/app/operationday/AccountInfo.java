package app.operationday;

/**
 * An operation day as the account keeps it: its id is the day's opening time in seconds.
 */
public class AccountInfo {
    private final String id;

    public AccountInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
