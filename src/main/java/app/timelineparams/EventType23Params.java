package app.timelineparams;

import java.io.Serializable;

/**
 * The params of a timeline event of type 23 as the server sends them; nothing reads a member
 * of them yet, so they have none.
 */
public class EventType23Params implements Serializable {
}
