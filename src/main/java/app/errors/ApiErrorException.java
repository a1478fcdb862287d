package app.errors;

import com.zalravo.prototype.data.pojo.restresponse.error.ProblemJson;

/**
 * An HTTP error whose body is a problem document; the document is null when the body could not
 * be read as one.
 */
public class ApiErrorException extends RuntimeException {
    private final ProblemJson error;

    public ApiErrorException(ProblemJson error) {
        super(error != null ? error.getDetail() : null);
        this.error = error;
    }

    public ProblemJson getError() {
        return error;
    }
}
