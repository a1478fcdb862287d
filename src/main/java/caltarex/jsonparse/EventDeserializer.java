/*
 * Turns a timeline event JSON object into a TimelineEvent. Gson maps the base fields,
 * applyEventMetadata copies audit fields from the top level, and then the event's numeric type and
 * object type choose a class for the data.params payload. Object type 7 uses its own table and can
 * rewrite the numeric type, for example 14 becomes 3000. Other object types map types directly and
 * also accept a string array of tags for types 26 and 27. The params are attached to the event's
 * data, and setEventTypeFromType then derives the string event type from the final numeric type.
 */
package caltarex.jsonparse;

import app.eventdata.EventType35Params;
import app.eventdata.EventType92Params;
import app.eventdata.EventType94Params;
import app.timeline.EventType120Params;
import app.timeline.EventType62Params;
import app.timeline.TimelineEvent;
import app.timelineparams.EventType101Params;
import app.timelineparams.EventType102Params;
import app.timelineparams.EventType10Params;
import app.timelineparams.EventType14Params;
import app.timelineparams.EventType16Params;
import app.timelineparams.EventType17Params;
import app.timelineparams.EventType18Params;
import app.timelineparams.EventType20Params;
import app.timelineparams.EventType22Params;
import app.timelineparams.EventType23Params;
import app.timelineparams.EventType25Params;
import app.timelineparams.EventType36Params;
import app.timelineparams.EventType38Params;
import app.timelineparams.EventType3Params;
import app.timelineparams.EventType57Params;
import app.timelineparams.EventType69Params;
import app.timeline.MessageParams;
import app.timeline.TagsParams;
import app.timelineparams.TextMessageParams;

import com.zalravo.prototype.presentation.modules.timeline.data.params.GeoNoteModel;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class EventDeserializer implements JsonDeserializer<TimelineEvent> {
    /**
     * Gson used for the base event and for most params classes; only type 7 params go through the
     * passed context instead.
     */
    public Gson gson;

    public EventDeserializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public TimelineEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Maps the base fields with the held gson; calling context.deserialize for TimelineEvent
        // here would come back into this deserializer if it is registered for that type.
        final TimelineEvent event = gson.fromJson(json, TimelineEvent.class);

        // Runs after the Gson mapping, so present top-level audit fields overwrite whatever Gson
        // set for them.
        applyEventMetadata(json.getAsJsonObject(), event);

        // Stays null when no branch matches, and that null is then written into the event's data.
        Serializable params = null;

        final int currentEventType = event.getType();

        // The top-level data member; its params member holds the type-specific payload.
        JsonElement eventTypeElement = json.getAsJsonObject().get("data");
        TimelineEvent.TimelineEventObjectType objectType = event.getObjectType();
        // A null object type skips all params parsing, so params stays null.
        if (objectType != null) {
            if (objectType.getId() != 7) {
                if (eventTypeElement != null && eventTypeElement.isJsonObject()) {
                    JsonObject dataJsonObject = eventTypeElement.getAsJsonObject();
                    JsonElement data = dataJsonObject.get("params");
                    if (data != null && data.isJsonObject()) {
                        // Several types share one class: 18 and 19, 102 and 103, 25 and 34, 10 and
                        // 11; a type with no case here leaves params null.
                        switch (currentEventType) {

                            case 3:
                                params = gson.fromJson(data, EventType3Params.class);
                                break;
                            case 7:
                                // Going through the context lets adapters registered for
                                // MessageParams on the calling Gson apply.
                                params = context.deserialize(data, MessageParams.class);
                                break;
                            case 14:
                                params = gson.fromJson(data, EventType14Params.class);
                                break;
                            case 17:
                                params = gson.fromJson(data, EventType17Params.class);
                                break;
                            case 18:
                            case 19:
                                params = gson.fromJson(data, EventType18Params.class);
                                break;
                            case 20:
                                params = gson.fromJson(data, EventType20Params.class);
                                break;
                            case 22:
                                params = gson.fromJson(data, EventType22Params.class);
                                break;
                            case 101:
                                params = gson.fromJson(data, EventType101Params.class);
                                break;
                            case 102:
                            case 103:
                                params = gson.fromJson(data, EventType102Params.class);
                                break;
                            case 16:
                                params = gson.fromJson(data, EventType16Params.class);
                                break;
                            case 24:
                                params = gson.fromJson(data, GeoNoteModel.class);
                                break;
                            case 25:
                            case 34:
                                params = gson.fromJson(data, EventType25Params.class);
                                break;
                            case 23:
                                params = gson.fromJson(data, EventType23Params.class);
                                break;
                            case 36:
                                params = gson.fromJson(data, EventType36Params.class);
                                break;
                            case 10:
                            case 11:
                                params = gson.fromJson(data, EventType10Params.class);
                                break;
                            case 28:
                                params = gson.fromJson(data, TextMessageParams.class);
                                ((TextMessageParams) params).setMessage(dataJsonObject.get("text").getAsString());
                                break;
                            case 35:
                                params = gson.fromJson(data, EventType35Params.class);
                                break;
                            case 38:
                                params = gson.fromJson(data, EventType38Params.class);
                                break;
                        }
                    } else if (data != null && data.isJsonArray() && (currentEventType == 26 || currentEventType == 27)) {
                        List<String> list = gson.fromJson(data, new TypeToken<List<String>>() {
                        }.getType());
                        params = new TagsParams(list);
                    }
                }
            } else if (eventTypeElement != null && eventTypeElement.isJsonObject()) {
                // Events of object type 7 have several types remapped to other event types
                JsonElement data = eventTypeElement.getAsJsonObject().get("params");
                // Set before the params check, so a type 3 event of object type 7 becomes 3001
                // even when params is missing or not an object; 3001 then gets the default event
                // type 39.
                if (currentEventType == 3) {
                    event.setType(3001);
                }
                if (data != null && data.isJsonObject()) {
                    // Remaps 14 to 3000, 24 to 240, 26 to 23, 63 to 26 and 64 to 27; other listed
                    // types keep their number. For example 26 is parsed as EventType23Params and
                    // becomes 23, which setEventTypeFromType maps to event type 26.
                    switch (currentEventType) {

                        case 14:
                            params = gson.fromJson(data, EventType3Params.class);
                            event.setType(3000);
                            break;
                        case 24:
                            params = gson.fromJson(data, EventType69Params.class);
                            event.setType(240);
                            break;
                        case 26:
                            params = gson.fromJson(data, EventType23Params.class);
                            event.setType(23);
                            break;
                        case 135:
                        case 120:
                            params = gson.fromJson(data, EventType120Params.class);
                            break;
                        case 69:
                        case 70:
                            params = gson.fromJson(data, EventType69Params.class);
                            break;
                        case 94:
                        case 95:
                            params = gson.fromJson(data, EventType94Params.class);
                            break;
                        case 57:
                            params = gson.fromJson(data, EventType57Params.class);
                            break;
                        case 92:
                            params = gson.fromJson(data, EventType92Params.class);
                            break;
                        case 62:
                            params = gson.fromJson(data, EventType62Params.class);
                            break;
                        case 63:
                        case 64: {
                            // Tags come from the tags member inside params; if that member is
                            // missing, Gson returns null for the null element and TagsParams
                            // receives null.
                            List<String> list = gson.fromJson(data.getAsJsonObject().get("tags"), new TypeToken<List<String>>() {
                            }.getType());
                            params = new TagsParams(list);
                            // The new types 26 and 27 are the same types the other object-type
                            // branch reads tag arrays for.
                            if (63 == currentEventType) {
                                event.setType(26);
                            } else {
                                event.setType(27);
                            }
                            break;
                        }
                    }
                }
            }
        }

        // If the event has no data object, the parsed params are dropped.
        TimelineEvent.TimelineEventData data = event.getData();
        if (data != null) {
            data.setParams(params);
        }
        // Runs after any remapping, so an object-type-7 event of type 14 is read as 3000 and gets
        // 39 rather than 25.
        setEventTypeFromType(event);

        return event;
    }

    /**
     * Overwrites the string event type from the numeric type. Most listed types map to a different
     * code, while 57, 94 and 95 keep their own digits. Any unlisted type gets 39, including
     * remapped values such as 3000, 3001 and 240.
     */
    public final void setEventTypeFromType(TimelineEvent event) {
        switch (event.getType()) {
            case 3: {
                event.setEventType("14");
                break;
            }
            case 11: {
                event.setEventType("30");
                break;
            }
            case 14: {
                event.setEventType("25");
                break;
            }
            case 23: {
                event.setEventType("26");
                break;
            }
            case 35: {
                event.setEventType("96");
                break;
            }
            case 57: {
                event.setEventType("57");
                break;
            }
            case 69: {
                event.setEventType("24");
                break;
            }
            case 94: {
                event.setEventType("94");
                break;
            }
            case 95: {
                event.setEventType("95");
                break;
            }
            case 103: {
                event.setEventType("42");
                break;
            }
            case 1: {
                event.setEventType("29");
                break;
            }
            default:
                event.setEventType("39");
                break;
        }
    }

    /**
     * Copies each audit field only when it is present and not JSON null, so absent fields keep the
     * values Gson mapped; getAsLong and getAsString throw on values of the wrong kind.
     */
    public final void applyEventMetadata(JsonObject jsonObject, TimelineEvent event) {
        JsonElement element;
        if ((element = jsonObject.get("created_at")) != null && !element.isJsonNull()) {
            event.setDateCreate(element.getAsLong());
        }

        if ((element = jsonObject.get("updated_by")) != null && !element.isJsonNull()) {
            event.setModifiedBy(element.getAsString());
        }

        if ((element = jsonObject.get("updated_at")) != null && !element.isJsonNull()) {
            event.setDateModify(element.getAsLong());
        }

        if ((element = jsonObject.get("responsible_user_id")) != null && !element.isJsonNull()) {
            event.setResponsibleUser(element.getAsString());
        }

        // The completed value is stored as a string status, so a JSON true becomes "true".
        if ((element = jsonObject.get("completed")) != null && !element.isJsonNull()) {
            event.setStatus(element.getAsString());
        }
    }

}
