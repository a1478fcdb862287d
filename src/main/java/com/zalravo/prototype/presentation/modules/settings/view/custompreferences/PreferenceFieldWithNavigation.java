package com.zalravo.prototype.presentation.modules.settings.view.custompreferences;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.zalravo.prototype.presentation.modules.contact.util.SyncStatus;

import java.text.DateFormat;
import java.util.Date;

/**
 * A preference that opens another screen. Its summary can be drawn in its own colour, and for the
 * address book it tells the sync's state: off, the contacts synced so far, or the last sync's date.
 */
public class PreferenceFieldWithNavigation extends Preference {
    private Integer summaryColor;

    public PreferenceFieldWithNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSummaryColor(int color) {
        summaryColor = color;
    }

    public void updateView() {
        notifyChanged();
    }

    public void updateSyncState(boolean syncEnabled, SyncStatus syncStatus, long lastModified) {
        if (!syncEnabled) {
            setSummary(null);
        } else if (lastModified > 0) {
            setSummary(DateFormat.getDateTimeInstance().format(new Date(lastModified)));
        } else if (syncStatus != null) {
            setSummary(String.valueOf(syncStatus.getCount()));
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        if (summary != null && summaryColor != null) {
            summary.setTextColor(summaryColor);
        }
    }
}
