package app.contacts;

/**
 * A contact a message is from or to: its name and email. A message that names it by a plain
 * string gets that string as both.
 */
public class UserContact {
    private String name;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
