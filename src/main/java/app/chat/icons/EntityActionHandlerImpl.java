package app.chat.icons;

import android.content.Context;

import com.obviren.mobile.R;

/**
 * A saved entity's fields change in the card's editor, so a tap outside it tells the user to open
 * the editor. An entity that is still being created is edited in place, so a tap does nothing.
 */
public class EntityActionHandlerImpl implements EntityActionHandler {

    @Override
    public void handle(Context context, int entityType, boolean isNewModel) {
        if (isNewModel) {
            return;
        }
        ToastUtils.showToast(R.string.open_editor_to_change_field, context);
    }
}
