package app.unsorted;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps how many times the user confirmed the prompt of the unsorted card (the hint on accepting
 * and declining), so the card stops showing it after a few confirmations.
 */
public class UnsortedRepository {
    private static final String PROMPT_COUNT = "unsorted_prompt_count";
    private final SharedPreferences preferences;

    public UnsortedRepository(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_unsorted", Context.MODE_PRIVATE);
    }

    public int getPromptCount() {
        return preferences.getInt(PROMPT_COUNT, 0);
    }

    public void confirmPrompt() {
        preferences.edit().putInt(PROMPT_COUNT, getPromptCount() + 1).apply();
    }
}
