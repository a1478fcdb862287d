package app.upload;

/**
 * One way to attach something in the feed (picture, camera picture, file): its type and the
 * title shown for it.
 */
public class UploadActionModel {
    private final String type;
    private final String title;

    public UploadActionModel(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
