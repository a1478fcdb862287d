package app.chat.icons;

import android.content.Context;

/**
 * What a tap on a card's field row does while the card is not being edited.
 */
public interface EntityActionHandler {

    void handle(Context context, int entityType, boolean isNewModel);
}
