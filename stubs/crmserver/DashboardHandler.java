// Stand-in for the CRM backend (for tests and the start command): the stand-in server's dashboard
// endpoints (app.dashboard2.DashboardApi): the account's widgets and their values, computed from the
// leads, tasks and events the server holds for the account.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The dashboard has five widgets: "new_leads" (counter: leads created in the period, total their
 * price), "won_leads" (counter: those in a won status), "tasks" (counter: tasks due in the period,
 * total the completed ones) and "leads_by_status" (chart: the period's leads per status of the
 * pipeline, one point each) and "events" (list: the period's events, newest first). Widget data
 * takes "id[]" (the widgets asked for, all when missing), "pipeline_id", "main_user_id[]" (the users
 * whose tasks and events count; all when missing or "all"; "main_user" "my": the signed-in user) and "period" ("day", "yesterday", "week", "month", or "custom" with
 * "date_from" and "date_to" in seconds), counted in the server's zone.
 */
final class DashboardHandler {

    private static final String[][] WIDGETS = {
            {"new_leads", "counter", "New leads"},
            {"won_leads", "counter", "Won leads"},
            {"tasks", "counter", "Tasks"},
            {"leads_by_status", "chart", "Leads by status"},
            {"events", "list", "Events"},
    };

    private final AuthHandler auth;
    private final LeadsHandler leads;
    private final TasksHandler tasks;
    private final EventsHandler events;

    DashboardHandler(AuthHandler auth, LeadsHandler leads, TasksHandler tasks, EventsHandler events) {
        this.auth = auth;
        this.leads = leads;
        this.tasks = tasks;
        this.events = events;
    }

    void routes(Router router) {
        router.add("GET", "/api/v1/dashboard", this::dashboard)
                .add("GET", "/api/v1/dashboard/widgets/data", this::widgetsData);
    }

    private Object dashboard(Request request) {
        auth.requireSession(request);
        JsonArray widgets = new JsonArray();
        for (int i = 0; i < WIDGETS.length; i++) {
            JsonObject widget = new JsonObject();
            widget.addProperty("name", WIDGETS[i][0]);
            widget.addProperty("format", WIDGETS[i][1]);
            widget.addProperty("subtitle", WIDGETS[i][2]);
            widget.addProperty("sortOrder", i);
            widgets.add(widget);
        }
        JsonObject dashboard = new JsonObject();
        dashboard.add("widgets", widgets);
        JsonObject answer = new JsonObject();
        answer.add("_embedded", dashboard);
        return answer;
    }

    private Object widgetsData(Request request) {
        Store.Session session = auth.requireSession(request);
        String accountId = session.accountId;
        long[] range = range(request);
        String pipelineId = request.query("pipeline_id");
        Set<String> users = "my".equals(request.query("main_user"))
                ? Set.of(session.key.userId) : values(request.query("main_user_id[]"));
        Set<String> asked = values(request.query("id[]"));
        LeadsHandler.Data data = leads.data(accountId);
        JsonObject widgets = new JsonObject();
        for (String[] widget : WIDGETS) {
            if (asked != null && !asked.contains(widget[0])) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("title", widget[2]);
            info.addProperty("type", widget[1]);
            info.addProperty("dateFrom", String.valueOf(range[0]));
            info.addProperty("dateTo", String.valueOf(range[1]));
            info.addProperty("periodLabel", request.query("period") == null ? "month" : request.query("period"));
            long count = 0;
            long total = 0;
            JsonArray items = new JsonArray();
            if (widget[0].equals("tasks")) {
                for (JsonObject task : tasks.data(accountId).tasks.values()) {
                    long till = task.has("complete_till") ? task.get("complete_till").getAsLong() : 0;
                    String user = task.has("responsible_user_id") ? task.get("responsible_user_id").getAsString() : null;
                    if (in(range, till) && (users == null || users.contains(user))) {
                        count++;
                        total += task.has("is_completed") && task.get("is_completed").getAsBoolean() ? 1 : 0;
                    }
                }
            } else if (widget[0].equals("events")) {
                for (JsonObject event : events.list(accountId)) {
                    if (in(range, event.get("created_at").getAsLong())
                            && (users == null || users.contains(event.get("created_by").getAsString()))) {
                        count++;
                        JsonObject item = new JsonObject();
                        item.addProperty("title", event.get("type").getAsString());
                        item.addProperty("subtitle", event.getAsJsonObject("entity").get("id").getAsString());
                        items.add(item);
                    }
                }
            } else {
                for (LeadsHandler.Pipeline pipeline : data.pipelines.values()) {
                    if (pipelineId != null ? !pipelineId.equals(pipeline.id) : !pipeline.main) {
                        continue;
                    }
                    for (LeadsHandler.Status status : pipeline.statuses.values()) {
                        long inStatus = 0;
                        for (LeadsHandler.Lead lead : data.leads.values()) {
                            if (lead.pipelineId != null && lead.pipelineId.equals(pipeline.id) && status.id.equals(lead.statusId)
                                    && in(range, lead.created)) {
                                inStatus++;
                                if (!widget[0].equals("won_leads") || status.type == 1) {
                                    count++;
                                    total += lead.price;
                                }
                            }
                        }
                        JsonObject item = new JsonObject();
                        item.addProperty("title", status.name);
                        item.addProperty("count", inStatus);
                        items.add(item);
                    }
                }
                if (!widget[0].equals("leads_by_status")) {
                    items = new JsonArray();
                }
            }
            info.addProperty("count", count);
            info.addProperty("total", total);
            info.add("items", items);
            widgets.add(widget[0], info);
        }
        JsonObject data2 = new JsonObject();
        data2.add("widgets", widgets);
        JsonObject answer = new JsonObject();
        answer.add("_embedded", data2);
        return answer;
    }

    /** The period's bounds in seconds, [from, to). */
    private static long[] range(Request request) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        String period = request.query("period");
        LocalDate from;
        LocalDate to;
        if ("custom".equals(period)) {
            return new long[]{seconds(request, "date_from"), seconds(request, "date_to")};
        } else if ("day".equals(period)) {
            from = today;
            to = today.plusDays(1);
        } else if ("yesterday".equals(period)) {
            from = today.minusDays(1);
            to = today;
        } else if ("week".equals(period)) {
            from = today.with(DayOfWeek.MONDAY);
            to = from.plusWeeks(1);
        } else if (period == null || "month".equals(period)) {
            from = today.withDayOfMonth(1);
            to = from.plusMonths(1);
        } else {
            throw ApiError.invalidParam("period", "unknown period");
        }
        return new long[]{from.atStartOfDay(zone).toEpochSecond(), to.atStartOfDay(zone).toEpochSecond()};
    }

    private static long seconds(Request request, String name) {
        String value = request.query(name);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw ApiError.invalidParam(name, "seconds are required");
        }
    }

    private static boolean in(long[] range, long time) {
        return time >= range[0] && time < range[1];
    }

    /** The comma-joined values of a repeated parameter; null (no narrowing) when missing or "all". */
    private static Set<String> values(String joined) {
        if (joined == null || joined.equals("all")) {
            return null;
        }
        return new HashSet<>(Arrays.asList(joined.split(",")));
    }
}
