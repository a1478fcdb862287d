package app.exceptions;

import com.zalravo.prototype.data.pojo.restresponse.error.InvalidParamsError;

/**
 * An HTTP error whose body names the request parameters the server rejected.
 */
public class InvalidParamsException extends RuntimeException {
    private final InvalidParamsError invalidParams;

    public InvalidParamsException(InvalidParamsError invalidParams) {
        super(invalidParams != null ? invalidParams.getDetail() : null);
        this.invalidParams = invalidParams;
    }

    public InvalidParamsError getInvalidParams() {
        return invalidParams;
    }
}
