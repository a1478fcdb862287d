package app.timeline;

import java.io.Serializable;

/**
 * The params of a timeline event of type 120 as the server sends them; nothing reads a member
 * of them yet, so they have none.
 */
public class EventType120Params implements Serializable {
}
