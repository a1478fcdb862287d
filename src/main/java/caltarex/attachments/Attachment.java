package caltarex.attachments;

import java.io.Serializable;

/**
 * A file attached to a chat message. Serializable because templates carrying attachments are
 * written with writeSerializable.
 */
public class Attachment implements Serializable {
}
