package app.attachment

/**
 * The server's answer to a file upload. Callers only wait for it to arrive and read none of its
 * fields, so it has none.
 */
class UploadResult
