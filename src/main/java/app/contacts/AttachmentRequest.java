package app.contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * What the group contact picker changed in a chat: its title and the members added and removed.
 */
public class AttachmentRequest {

    private String title;
    private final List<String> addedMembers = new ArrayList<>();
    private final List<String> removedMembers = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getAddedMembers() {
        return addedMembers;
    }

    public List<String> getRemovedMembers() {
        return removedMembers;
    }
}
