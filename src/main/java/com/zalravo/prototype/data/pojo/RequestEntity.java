package com.zalravo.prototype.data.pojo;

/**
 * The JSON envelope of the private API's set requests, the request-side twin of ResponseEntity.
 * Named by LeadsApi and LeadsSaveApi; the classes that call its members are not in the build yet,
 * so it has none.
 */
public class RequestEntity<T> {
}
