package app.errors;

/**
 * An error the server reported in its response body: its text, its numeric error code and the
 * response code, as the server sent them.
 */
public class ApiException extends RuntimeException {
    private final String error;
    private final String errorCode;
    private final String code;

    public ApiException(String error, String errorCode, String code) {
        super(error);
        this.error = error;
        this.errorCode = errorCode;
        this.code = code;
    }

    public String getError() {
        return error;
    }

    /**
     * The server's error code as a number; 0 when the response carried none.
     */
    public int getErrorCode() {
        try {
            return Integer.parseInt(errorCode.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public String getCode() {
        return code;
    }

    private String title;

    /**
     * The heading of the error, set where a problem document's title travels with it.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
