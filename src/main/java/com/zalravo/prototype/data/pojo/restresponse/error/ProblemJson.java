package com.zalravo.prototype.data.pojo.restresponse.error;

/**
 * A problem document the server sends with an HTTP error (application/problem+json).
 */
public class ProblemJson {
    private String title;
    private String detail;
    private int status;

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }
}
