package app.attachments;

/**
 * Handed out by AppComponent.attachmentsStore(); nothing calls any member of it, so it has none.
 */
public class AttachmentsStore {
}
