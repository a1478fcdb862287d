// Stand-in for the CRM backend (for tests and the start command): a small working replacement of
// the app's server, in memory, on 127.0.0.1 at a free port. The app reaches it through its own host
// setting (AuthUtils.HOST / the host dialog's stored host), set to host().
package crmserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts and stops the server and lets a test seed and read its data from Java:
 * <pre>
 * CrmServer server = CrmServer.start();
 * server.addUser("ann@example.com", "secret1", "Ann");
 * String accountId = server.addAccount("ann@example.com", "ann", "Ann's shop");
 * server.requireCode("ann@example.com", true);   // sign-in then asks for server.lastCode(login)
 * server.setPlan(accountId, "paid");             // accounts are on the free plan otherwise
 * ... point the app at server.host() ...
 * server.stop();
 * </pre>
 * Opening a session (/api/v4/auth/session) sets a "session_id" cookie, which the app's HTTP client
 * (a cookie jar) sends with the requests that follow; they act on that session's account. A caller
 * without cookies may send "X-Login" and "X-Api-Key" headers instead.
 */
public final class CrmServer {
    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final DevicesHandler devices;
    private final AuthHandler auth = new AuthHandler(store);
    private final CustomersHandler customers = new CustomersHandler(store, auth);
    private final InboxHandler inbox = new InboxHandler(auth);
    private final EventsHandler events = new EventsHandler(auth);
    private final OnboardingHandler onboarding = new OnboardingHandler(auth);
    private final NotesHandler notes = new NotesHandler(auth);
    private final BotsHandler bots = new BotsHandler(auth);
    private final TemplatesHandler templates = new TemplatesHandler(auth);
    private final TasksHandler tasks = new TasksHandler(auth);
    private final ContactsHandler contacts = new ContactsHandler(auth);
    private final LeadsHandler leads = new LeadsHandler(auth);
    private final ImportHandler imports = new ImportHandler(auth, contacts);
    private final TagsHandler tags = new TagsHandler(auth);
    private final CatalogsHandler catalogs = new CatalogsHandler(auth);
    private final FilesHandler files = new FilesHandler(auth);
    private final OperationDayHandler operationDay = new OperationDayHandler(auth, leads, contacts, customers);

    private CrmServer() throws IOException {
        Router router = new Router(store);
        auth.routes(router);
        new AccountHandler(store, auth, leads, tasks).routes(router);
        new UsersHandler(store, auth).routes(router);
        customers.routes(router);
        customers.tasks = tasks;
        leads.tasks = tasks;
        new ChatHandler(store, auth).routes(router);
        inbox.routes(router);
        imports.routes(router);
        tags.routes(router);
        catalogs.routes(router);
        files.routes(router);
        events.routes(router);
        events.leads = leads;
        events.contacts = contacts;
        onboarding.routes(router);
        notes.routes(router);
        notes.events = events;
        bots.routes(router);
        templates.routes(router);
        devices = new DevicesHandler(auth);
        devices.routes(router);
        tasks.routes(router);
        contacts.routes(router);
        contacts.leads = leads;
        contacts.tasks = tasks;
        leads.routes(router);
        new DashboardHandler(auth, leads, tasks, events).routes(router);
        operationDay.routes(router);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", router);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "crm-stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.start();
    }

    public static CrmServer start() {
        try {
            return new CrmServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** "127.0.0.1:port", as the host dialog takes a dev host. */
    public String host() {
        return http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port" (no trailing slash). */
    public String url() {
        return "http://" + host();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    // Seeding

    /** A user that signs in with this password (null: none, as after a social sign-in); its id. */
    public String addUser(String login, String password, String name) {
        return store.addUser(login, password, name).id;
    }

    /** A new account administered by the login's user, on the free plan; its id. */
    public String addAccount(String login, String subdomain, String name) {
        return store.addAccount(login, subdomain, name).id;
    }

    /** The account keeps working days: its user's day is closed until opened. */
    public void keepWorkingDays(String accountId) {
        operationDay.workingDays.add(accountId);
    }

    /** The account's user opened the day at this date (seconds). */
    public void openDay(String accountId, long date) {
        operationDay.openedDays.put(accountId, date);
    }

    /** The end time of the account's day closed at this date (seconds), or null. */
    public Long closedDay(String accountId, long date) {
        return operationDay.closedDay(accountId, date);
    }

    /** Sets the level ("A", "G", "M", "D") of a member's right to an action (1 add, 2 view ...) on an entity type. */
    public void setRight(String accountId, String login, int entityType, int action, String level) {
        synchronized (store) {
            com.google.gson.JsonObject rights = account(accountId).rights.computeIfAbsent(user(login).id, id -> new com.google.gson.JsonObject());
            if (!rights.has(String.valueOf(entityType))) {
                rights.add(String.valueOf(entityType), new com.google.gson.JsonObject());
            }
            rights.getAsJsonObject(String.valueOf(entityType)).addProperty(String.valueOf(action), level);
        }
    }

    /** Makes the login's user a member of the account (an admin or not). */
    public void addMember(String accountId, String login, boolean admin) {
        synchronized (store) {
            account(accountId).members.put(user(login).id, admin);
        }
    }

    /** Whether signing in with the password also asks for a code (see lastCode). */
    /**
     * A new item in the account's inbox (newest first): a notification about an entity, a chat from
     * a messenger (chatSource, e.g. "telegram") or a team chat (entity type "chat_direct").
     */
    public void addInboxItem(String accountId, String id, String title, String entityType, String entityId, String chatSource) {
        synchronized (store) {
            inbox.addItem(accountId, id, title, entityType, entityId, chatSource);
        }
    }

    /** A preset of the account's inbox lists (after those it has): its key name and the name shown. */
    public void addInboxPreset(String accountId, String name, String title) {
        synchronized (store) {
            inbox.addPreset(accountId, name, title);
        }
    }

    /** Whether the account's inbox item is read, as the server keeps it. */
    public boolean isInboxItemRead(String accountId, String id) {
        synchronized (store) {
            return inbox.isRead(accountId, id);
        }
    }

    /** A new open talk of the account with a contact (newest first), its last message read or not. */
    public void addTalk(String accountId, String id, String contactName, String lastMessage, boolean read) {
        synchronized (store) {
            inbox.addTalk(accountId, id, contactName, lastMessage, read);
        }
    }

    public void requireCode(String login, boolean required) {
        synchronized (store) {
            user(login).requireCode = required;
        }
    }

    /** A disabled user can't sign in or use its sessions (error code 114). */
    public void setUserActive(String login, boolean active) {
        synchronized (store) {
            user(login).active = active;
        }
    }

    /** While on, sign-in, registration and resend ask for a captcha until a captcha_token is sent. */
    public void requireCaptcha(boolean required) {
        auth.setCaptchaRequired(required);
    }

    /** "free" (the default) or "paid"; only a test's own call changes the plan. */
    public void setPlan(String accountId, String plan) {
        if (!Store.FREE.equals(plan) && !Store.PAID.equals(plan)) {
            throw new IllegalArgumentException("Plan is free or paid: " + plan);
        }
        synchronized (store) {
            account(accountId).plan = plan;
        }
    }

    /** A customers segment of the account (ids count from 1); its id. */
    public int addCustomerSegment(String accountId, String name, String hexColor) {
        synchronized (store) {
            CustomersHandler.Data data = customers.data(account(accountId).id);
            CustomersHandler.Segment segment = new CustomersHandler.Segment(data.nextSegmentId++, name, hexColor);
            data.segments.put(segment.id, segment);
            return segment.id;
        }
    }

    /** A customer of the account in the given segments; its id. */
    public String addCustomer(String accountId, String name, int... segmentIds) {
        synchronized (store) {
            CustomersHandler.Data data = customers.data(account(accountId).id);
            CustomersHandler.Customer customer = new CustomersHandler.Customer(String.valueOf(data.nextCustomerId++), name);
            for (int segmentId : segmentIds) {
                customer.segments.add(segmentId);
            }
            data.customers.put(customer.id, customer);
            return customer.id;
        }
    }

    /** A purchase of the account's customer at the price on the date (seconds); its id. */
    public String addTransaction(String accountId, String customerId, long price, String comment, long date) {
        synchronized (store) {
            CustomersHandler.Data data = customers.data(account(accountId).id);
            CustomersHandler.Transaction transaction = new CustomersHandler.Transaction(
                    String.valueOf(data.nextTransactionId++), price, comment, date);
            data.customers.get(customerId).transactions.put(transaction.id, transaction);
            return transaction.id;
        }
    }

    /** A customers period (status): "before" or "after" the next purchase date, by length days. */
    public void addCustomersPeriod(String accountId, String id, String name, String hexColor, String type, int length) {
        synchronized (store) {
            customers.data(account(accountId).id).periods.add(new CustomersHandler.Period(id, name, hexColor, type, length));
        }
    }

    /** A lead pipeline of the account (the first one added is the main one); its id. */
    public String addPipeline(String accountId, String id, String name) {
        synchronized (store) {
            LeadsHandler.Data data = leads.data(account(accountId).id);
            data.pipelines.put(id, new LeadsHandler.Pipeline(id, name, data.pipelines.isEmpty()));
            return id;
        }
    }

    /** A lead's budget is required from the status of the pipeline on (the account's required fields). */
    public void requireLeadPrice(String accountId, String pipelineId, String statusId) {
        synchronized (store) {
            leads.data(account(accountId).id).priceRequiredFrom = new String[]{pipelineId, statusId};
        }
    }

    /** A reason a lead is lost, at this place in the account's list. */
    public void addLossReason(String accountId, String id, String name, int sort) {
        synchronized (store) {
            com.google.gson.JsonObject reason = new com.google.gson.JsonObject();
            reason.addProperty("id", id);
            reason.addProperty("name", name);
            reason.addProperty("sort", sort);
            leads.data(account(accountId).id).lossReasons.add(reason);
        }
    }

    /** A status at the end of the pipeline: type 0 a stage, 1 won, 2 lost. */
    public void addLeadStatus(String accountId, String pipelineId, String id, String name, String hexColor, int type) {
        synchronized (store) {
            leads.data(account(accountId).id).pipelines.get(pipelineId).statuses.put(id, new LeadsHandler.Status(id, name, hexColor, type));
        }
    }

    /** A lead of the account in the pipeline's status, with the ids of its contacts; its id. */
    public String addLead(String accountId, String name, long price, String pipelineId, String statusId, String... contactIds) {
        synchronized (store) {
            LeadsHandler.Data data = leads.data(account(accountId).id);
            LeadsHandler.Lead lead = new LeadsHandler.Lead(String.valueOf(data.nextLeadId++));
            lead.name = name;
            lead.price = price;
            lead.pipelineId = pipelineId;
            lead.statusId = statusId;
            lead.contacts.addAll(java.util.List.of(contactIds));
            data.leads.put(lead.id, lead);
            return lead.id;
        }
    }

    /**
     * An event of the account's event feed: its type key (e.g. "lead_added"), the entity type and
     * id, the user who caused it, and for message events the message text (else null); its id.
     */
    public String addEvent(String accountId, String type, String entityType, String entityId, String createdBy, String messageText) {
        synchronized (store) {
            return events.addEvent(account(accountId).id, type, entityType, entityId, createdBy, messageText);
        }
    }

    /**
     * An event of a change of a lead's status ("lead_status_changed", values "pipeline:status") or
     * budget ("sale_field_changed", values the prices) by a user; its id.
     */
    public String addChangeEvent(String accountId, String type, String leadId, String createdBy, String before, String after) {
        synchronized (store) {
            return events.addChangeEvent(account(accountId).id, type, leadId, createdBy, before, after);
        }
    }

    /** The timeline notes of an account on one entity (a lead's or contact's id), oldest first, in the app's field names. */
    public java.util.List<com.google.gson.JsonObject> notes(String accountId, String elementId) {
        synchronized (store) {
            return notes.notes(account(accountId).id, elementId);
        }
    }

    /** A sales bot of the account: its name, type (1 for the bots the composer offers) and whether it is on; its id. */
    public String addBot(String accountId, String name, int type, boolean enabled) {
        synchronized (store) {
            return bots.addBot(account(accountId).id, name, type, enabled);
        }
    }

    /** Starts a sales bot on an entity ("leads", "contacts" ... and its id). */
    public void runBot(String accountId, String botId, String entityType, String entityId) {
        synchronized (store) {
            bots.runBot(account(accountId).id, botId, entityType, entityId);
        }
    }

    /** The ids of the bots running on an entity. */
    public java.util.List<String> runningBots(String accountId, String entityType, String entityId) {
        synchronized (store) {
            return bots.runningBots(account(accountId).id, entityType, entityId);
        }
    }

    /** Whether a sales bot is switched on. */
    public boolean botEnabled(String accountId, String botId) {
        synchronized (store) {
            return bots.enabled(account(accountId).id, botId);
        }
    }

    /** A chat message template of the account, by name and text; its id. */
    public int addTemplate(String accountId, String name, String content) {
        synchronized (store) {
            return templates.addTemplate(account(accountId).id, name, content);
        }
    }

    /** Whether a template is one of the account's favourites. */
    public boolean templateFavorite(String accountId, int id) {
        synchronized (store) {
            return templates.favorite(account(accountId).id, id);
        }
    }

    /** A catalog of the account (its type e.g. "regular" or "invoices"); its id. */
    public String addCatalog(String accountId, String name, String type) {
        synchronized (store) {
            return catalogs.addCatalog(account(accountId).id, name, type);
        }
    }

    /** A file of the account uploaded by the user (by id), of the MIME type and content; its uuid. */
    public String addFile(String accountId, String userId, String name, String type, byte[] content) {
        synchronized (store) {
            return files.addFile(account(accountId).id, userId, name, type, content);
        }
    }

    /** The names of the account's files (without their extensions), in the order they were made. */
    public java.util.List<String> fileNames(String accountId) {
        synchronized (store) {
            return files.names(account(accountId).id);
        }
    }

    /** A contact ("contact") or company ("company") of the account; its id. */
    public String addContact(String accountId, String type, String name) {
        synchronized (store) {
            return contacts.add(account(accountId).id, type, name).id;
        }
    }

    /**
     * A custom field with its values on a contact or company: its id, name, type and code (e.g.
     * PHONE or EMAIL), each value with its subtype (e.g. WORK) or null.
     */
    public void addContactField(String accountId, String contactId, String fieldId, String name, int type, String code, String... valuesAndSubtypes) {
        synchronized (store) {
            com.google.gson.JsonObject field = new com.google.gson.JsonObject();
            field.addProperty("id", fieldId);
            field.addProperty("name", name);
            field.addProperty("type", type);
            field.addProperty("code", code);
            com.google.gson.JsonArray values = new com.google.gson.JsonArray();
            for (int i = 0; i + 1 < valuesAndSubtypes.length; i += 2) {
                com.google.gson.JsonObject value = new com.google.gson.JsonObject();
                value.addProperty("value", valuesAndSubtypes[i]);
                value.addProperty("subtype", valuesAndSubtypes[i + 1]);
                values.add(value);
            }
            field.add("values", values);
            contacts.entities(account(accountId).id).get(contactId).customFields.add(field);
        }
    }

    /** Links a contact and a company (both ways). */
    public void linkContacts(String accountId, String contactId, String companyId) {
        synchronized (store) {
            java.util.Map<String, ContactsHandler.Entity> all = contacts.entities(account(accountId).id);
            all.get(contactId).linkedIds.add(companyId);
            all.get(companyId).linkedIds.add(contactId);
        }
    }

    /** A lead of a contact or company (its id, name, pipeline and status). */
    public void addContactLead(String accountId, String contactId, String leadId, String name, String pipelineId, String statusId) {
        synchronized (store) {
            com.google.gson.JsonObject lead = new com.google.gson.JsonObject();
            lead.addProperty("id", leadId);
            lead.addProperty("name", name);
            lead.addProperty("pipeline_id", pipelineId);
            lead.addProperty("status_id", statusId);
            contacts.entities(account(accountId).id).get(contactId).leads.add(lead);
        }
    }

    /** An industry the onboarding offers, by its key (e.g. "retail"), with its title and icon address (or null). */
    public void addOnboardingIndustry(String key, String name, String icon) {
        synchronized (store) {
            onboarding.addIndustry(key, name, icon);
        }
    }

    /** A team size the onboarding offers, by its key (e.g. "2_5"), with its title. */
    public void addOnboardingTeamSize(String key, String name) {
        synchronized (store) {
            onboarding.addTeamSize(key, name);
        }
    }

    // Reading

    /** The onboarding qualification answers posted for the account, as JSON bodies in the order they came. */
    public java.util.List<String> onboardingQualifications(String accountId) {
        synchronized (store) {
            java.util.List<String> bodies = new java.util.ArrayList<>();
            for (com.google.gson.JsonObject body : onboarding.qualifications(account(accountId).id)) {
                bodies.add(body.toString());
            }
            return bodies;
        }
    }

    /** The lead's name, price, pipeline and status, e.g. "Deal 500 p1 s2"; null if there is none. */
    public String leadState(String accountId, String leadId) {
        synchronized (store) {
            LeadsHandler.Lead lead = leads.data(account(accountId).id).leads.get(leadId);
            return lead == null ? null : lead.name + " " + lead.price + " " + lead.pipelineId + " " + lead.statusId
                    + (lead.lossReasonId == null ? "" : " " + lead.lossReasonId);
        }
    }

    /** The names of the account's customers, in the order they were added. */
    public java.util.List<String> customerNames(String accountId) {
        synchronized (store) {
            java.util.List<String> names = new java.util.ArrayList<>();
            for (CustomersHandler.Customer customer : customers.data(account(accountId).id).customers.values()) {
                names.add(customer.name);
            }
            return names;
        }
    }

    /** The customer's responsible user id, tags and task count, e.g. "7 [vip] 1"; null if deleted. */
    public String customerState(String accountId, String customerId) {
        synchronized (store) {
            CustomersHandler.Customer customer = customers.data(account(accountId).id).customers.get(customerId);
            return customer == null ? null : customer.responsibleUserId + " " + customer.tags + " " + customer.tasks;
        }
    }

    public String plan(String accountId) {
        synchronized (store) {
            return account(accountId).plan;
        }
    }

    /** The id of the account at this subdomain, null when there is none. */
    public String accountId(String subdomain) {
        Store.Account account = store.accountBySubdomain(subdomain);
        return account == null ? null : account.id;
    }

    /** The id of the login's user, null when there is none. */
    public String userId(String login) {
        Store.User user = store.user(login);
        return user == null ? null : user.id;
    }

    /** The code last sent to the login (a sign-in that needs one, or a resend); null if none. */
    public String lastCode(String login) {
        return store.lastCode(login);
    }

    /** Makes the login's pending codes expired. */
    public void expireCodes(String login) {
        store.expireCodes(login);
    }

    /** The password the server made and "mailed" for a registration without one; null if none. */
    public String sentPassword(String login) {
        return store.sentPassword(login);
    }

    public String captchaSiteKey() {
        return AuthHandler.CAPTCHA_SITE_KEY;
    }

    /** The push tokens of the devices bound for pushes in the account. */
    public java.util.List<String> pushTokens(String accountId) {
        return devices.tokens(accountId);
    }

    /** The entities of a type ("contacts", ...) imported into the account, in the order they came. */
    public java.util.List<com.google.gson.JsonObject> imported(String accountId, String type) {
        return imports.entities(accountId, type);
    }

    /** A tag of the account's entities of a type ("contacts", ...); its id. */
    public String addTag(String accountId, String entityType, String name) {
        return tags.addTag(accountId, entityType, name);
    }

    /** An element of one of the account's catalogs; its id. */
    public String addCatalogElement(String accountId, String catalogId, String name) {
        return catalogs.addElement(accountId, catalogId, name);
    }

    /** The names of a catalog's elements, in the order they were made. */
    public java.util.List<String> catalogElementNames(String accountId, String catalogId) {
        return catalogs.names(accountId, catalogId);
    }

    private Store.User user(String login) {
        Store.User user = store.user(login);
        if (user == null) {
            throw new IllegalArgumentException("No user " + login);
        }
        return user;
    }

    /** A task of the account: its text, type (id and name), due time (ms) and responsible user; its id. */
    public String addTask(String accountId, String text, String typeId, String typeName, long completeTillMillis,
                          String responsibleUserId) {
        synchronized (store) {
            TasksHandler.Data data = tasks.data(account(accountId).id);
            com.google.gson.JsonObject task = new com.google.gson.JsonObject();
            String id = String.valueOf(data.nextId++);
            task.addProperty("id", id);
            task.addProperty("text", text);
            com.google.gson.JsonObject type = new com.google.gson.JsonObject();
            type.addProperty("id", typeId);
            type.addProperty("name", typeName);
            task.add("task_type", type);
            task.addProperty("complete_till", completeTillMillis / 1000);
            task.addProperty("responsible_user_id", responsibleUserId);
            task.addProperty("is_completed", false);
            data.tasks.put(id, task);
            return id;
        }
    }

    /** Puts the task on an entity: its type (1 contact, 2 lead, 3 company) and id. */
    public void setTaskEntity(String accountId, String taskId, int entityType, String entityId) {
        synchronized (store) {
            com.google.gson.JsonObject task = tasks.data(account(accountId).id).tasks.get(taskId);
            task.addProperty("entity_type", entityType);
            task.addProperty("entity_id", entityId);
        }
    }

    /** The account's tasks as the server keeps them (JSON texts), by id. */
    public java.util.Map<String, String> tasks(String accountId) {
        synchronized (store) {
            java.util.Map<String, String> result = new java.util.LinkedHashMap<>();
            tasks.data(account(accountId).id).tasks.forEach((id, task) -> result.put(id, task.toString()));
            return result;
        }
    }

    private Store.Account account(String accountId) {
        Store.Account account = store.account(accountId);
        if (account == null) {
            throw new IllegalArgumentException("No account " + accountId);
        }
        return account;
    }
}
