package app.listeners;

import app.leads.LeadEntity;

/**
 * A tap on an entity shown in a dashboard widget (a file, or a row that names an entity).
 */
public interface ModelClickListener {
    void onClick(LeadEntity entity);
}
