package app.attachments;

/**
 * One picked file as sent to the file check before an upload: its display name and its size in
 * bytes.
 */
public class FileAttachmentItem {

    private final String name;
    private final long size;

    public FileAttachmentItem(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
