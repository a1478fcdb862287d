package account.model;

/**
 * A user's rank in the account, which status descriptions are written for.
 */
public class UserRank {

    private final String rank;

    public UserRank(String rank) {
        this.rank = rank;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserRank && String.valueOf(rank).equals(String.valueOf(((UserRank) o).rank));
    }

    @Override
    public int hashCode() {
        return String.valueOf(rank).hashCode();
    }
}
