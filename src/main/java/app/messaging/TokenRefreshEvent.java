package app.messaging;

/**
 * Posted on the default EventBus when a push service hands out a new token: the token (null if
 * none was given) and the push service's type, which the token is registered under.
 */
public class TokenRefreshEvent {
    private final String token;
    private final int type;

    public TokenRefreshEvent(String token, int type) {
        this.token = token;
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }
}
