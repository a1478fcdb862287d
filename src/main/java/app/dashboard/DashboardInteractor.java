package app.dashboard;

import app.dashboard2.DashboardServiceApi;
import app.dashboards.DashboardEntity;
import dashboard.model.DashboardWidget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The dashboard's data for its presenter: the widgets of the dashboard and, for the widgets asked
 * for, their values under the chosen pipeline, users and period (the filter's url codes and values).
 */
public class DashboardInteractor {

    private final DashboardServiceApi repository;

    public DashboardInteractor(DashboardServiceApi repository) {
        this.repository = repository;
    }

    /**
     * The widgets with the values of all of them, under the server's default filter.
     */
    public caltarex.zi0.e<DashboardEntity> loadDashboard() {
        return loadConversion(null, "all", 0, new LinkedHashMap<>());
    }

    public caltarex.zi0.e<DashboardEntity> refreshDashboard() {
        return loadDashboard();
    }

    /**
     * usersFilterType 0 asks for all users, 1 for the signed-in user's own values; a filter value
     * that is null is not sent. type names what the presenter asks for ("conversion" or "all"): the
     * server's dashboard gives every widget's values either way.
     */
    public caltarex.zi0.e<DashboardEntity> loadConversion(String pipelineId, String type, Integer usersFilterType, Map<String, Object> filters) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, Object> filter : filters.entrySet()) {
            if (filter.getValue() != null) {
                params.put(filter.getKey(), String.valueOf(filter.getValue()));
            }
        }
        String mainUser = usersFilterType != null && usersFilterType == 1 ? "my" : "all";
        return repository.getDashboard(language()).F0(dashboard -> {
            DashboardEntity entity = new DashboardEntity();
            entity.widgets = dashboard.getWidgets() == null ? new ArrayList<>() : dashboard.getWidgets();
            entity.pipelineId = pipelineId;
            entity.mainUserId = "all";
            entity.mainUser = mainUser;
            entity.filters = params;
            List<String> ids = new ArrayList<>();
            for (DashboardWidget widget : entity.widgets) {
                ids.add(widget.getName());
            }
            return loadWidgetItems(entity, ids);
        });
    }

    /**
     * The values of the widgets with the given ids, under the entity's filter, put into the entity.
     */
    public caltarex.zi0.e<DashboardEntity> loadWidgetItems(DashboardEntity entity, List<String> ids) {
        return repository.getDashboardWidgetsData(entity.mainUserId, entity.mainUser, entity.pipelineId, ids, entity.filters, language())
                .X(data -> {
                    if (data.getWidgets() != null) {
                        entity.widgetsData.putAll(data.getWidgets());
                    }
                    return entity;
                });
    }

    public caltarex.zi0.e<DashboardEntity> loadPipelineWidgets(DashboardEntity entity, List<String> ids, String pipelineId) {
        entity.pipelineId = pipelineId;
        return loadWidgetItems(entity, ids);
    }

    private static String language() {
        return Locale.getDefault().getLanguage();
    }
}
