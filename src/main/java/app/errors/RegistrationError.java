package app.errors;

/**
 * A registration the server refused, with its message for each form field it found wrong (null for
 * the fields it accepted).
 */
public class RegistrationError extends RuntimeException {
    private final String first_name;
    private final String user_name;
    private final String password;

    public RegistrationError(String first_name, String user_name, String password) {
        this.first_name = first_name;
        this.user_name = user_name;
        this.password = password;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPassword() {
        return password;
    }
}
