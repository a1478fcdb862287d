package app.timelineparams;

import java.io.Serializable;

/**
 * The params of a timeline event of type 16 as the server sends them; nothing reads a member
 * of them yet, so they have none.
 */
public class EventType16Params implements Serializable {
}
