/*
 * Robolectric tests of the tasks tab and the task editor. setUp seeds a server with the signed-in
 * owner, a second member, one pipeline with one status and one lead, then signs in and keeps the
 * main activity. Tests add tasks whose due times are set relative to now, add the tasks pipeline
 * fragment straight into the activity's content view through openTasksTab, and read the board
 * through columns, which maps each section title to its task texts. Other tests reach the editor
 * from a notification intent, the leads board's multi-edit panel or the chats tab, and save
 * through saveWithDueDay, which CustomersTest also calls. filterBy drives the filter panel end to
 * end.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import caltarex.duedialog.DueDialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.view.activity.MainActivity;
import com.zalravo.prototype.presentation.view.activity.TaskActivity;

import org.robolectric.Robolectric;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.pipelinemodel.PipelineSectionItem;
import app.pipelinemodel.TasksSectionViewModel;

import android.widget.ListView;

import caltarex.tasksday.TasksDayFragment;
import app.filtering.dialog.MultiSelectDialogBuilder;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.task.pipeline.view.TasksPipelineFragment;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The tasks tab against the stand-in server, after signing in. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * One hour in milliseconds: 3600 seconds times 1000.
     */
    private static final long HOUR = 3600_000L;

    private CrmServer server;
    private String accountId;
    private String userId;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        accountId = server.addAccount("anna@example.org", "anna", "Anna's company");
        // Passed to addTask as the assignee, so tasks added with it belong to the signed-in user.
        userId = server.userId("anna@example.org");
        server.addUser("bob@example.org", "secret2", "Bob");
        // Adds the second user to the account; the managers filter test assigns a task to this
        // member.
        server.addMember(accountId, "bob@example.org", false);
        server.addPipeline(accountId, "p1", "Sales");
        server.addLeadStatus(accountId, "p1", "s1", "New", "#99ccff", 0);
        // The only lead on the board; the leads-board test expects a task added to it to store
        // this lead's name.
        server.addLead(accountId, "Big deal", 900, "p1", "s1");
        // Sign-in happens here, so tasks a test adds reach the server later and are read when the
        // tasks fragment is opened.
        main = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TasksPipelineFragment openTasksTab() throws InterruptedException {
        // A new fragment each call; commitNow attaches it synchronously, and follow then lets its
        // loads finish before it is returned.
        TasksPipelineFragment fragment = TasksPipelineFragment.Companion.newInstance();
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        StartApp.follow(main);
        return fragment;
    }

    /** Each shown column's title with the texts of its tasks. */
    static Map<String, List<String>> columns(TasksPipelineFragment fragment) {
        // A LinkedHashMap keeps the sections in the view model's order; a repeated title would
        // overwrite the earlier column.
        Map<String, List<String>> columns = new LinkedHashMap<>();
        for (PipelineSectionItem<?, ?, ?, ?> section : fragment.viewModel.getSections()) {
            List<String> texts = new ArrayList<>();
            // Every section is cast to TasksSectionViewModel; any other section type would throw a
            // ClassCastException.
            for (DueFlexibleItemViewModel row : ((TasksSectionViewModel) section).getItems()) {
                texts.add(row.getText());
            }
            columns.put(section.getTitle(), texts);
        }
        return columns;
    }

    @Test
    public void theTasksTabShowsTheServersTasksByDuePeriod() throws Exception {
        long now = System.currentTimeMillis();
        // Due two hours ago, so it is expected in "Overdue".
        server.addTask(accountId, "Call Bob", "1", "Call", now - 2 * HOUR, userId);
        // Due 72 hours ahead, so it is expected in "Later", leaving "Today" empty.
        server.addTask(accountId, "Meet Carol", "2", "Meeting", now + 72 * HOUR, userId);

        Map<String, List<String>> columns = columns(openTasksTab());

        assertEquals(List.of("Call Bob"), columns.get("Overdue"));
        // Compared with an empty list rather than null, so the "Today" column must exist even when
        // it holds no task.
        assertEquals(List.of(), columns.get("Today"));
        assertEquals(List.of("Meet Carol"), columns.get("Later"));
    }

    @Test
    public void aSearchThatMatchesNoTaskShowsTheEmptyColumns() throws Exception {
        server.addTask(accountId, "Meet Carol", "2", "Meeting", System.currentTimeMillis() + 72 * HOUR, userId);
        TasksPipelineFragment fragment = openTasksTab();

        // Calls the presenter's searchQueryChanged directly instead of typing into the search
        // field; no task text matches the query.
        fragment.getComponent().getPresenter().searchQueryChanged("invoice");
        StartApp.follow(main);

        for (List<String> texts : columns(fragment).values()) {
            assertTrue(texts.isEmpty());
        }
        View board = fragment.getView().findViewById(com.obviren.mobile.R.id.pipelineView);
        // With every column empty, the board's section_empty view is shown.
        assertEquals(View.VISIBLE, board.findViewById(com.obviren.mobile.R.id.section_empty).getVisibility());
    }

    @Test
    public void theCalendarButtonShowsTheTasksOfAChosenDay() throws Exception {
        // Noon of the current day, so the first task falls on today and the second, a day later,
        // on tomorrow.
        DateTime noon = DateTime.now().withTimeAtStartOfDay().plusHours(12);
        server.addTask(accountId, "Call Bob", "1", "Call", noon.getMillis(), userId);
        server.addTask(accountId, "Meet Carol", "2", "Meeting", noon.plusDays(1).getMillis(), userId);
        TasksPipelineFragment tasks = openTasksTab();

        // The calendar button opens the day fragment, which is found by its TAG.
        tasks.performCalendarClick();
        StartApp.follow(main);
        TasksDayFragment day = (TasksDayFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(TasksDayFragment.Companion.getTAG());
        ListView list = day.getView().findViewById(R.id.day_tasks);
        assertEquals(1, list.getAdapter().getCount());
        // Each entry reads as the task type, a colon and the task text.
        assertEquals("Call: Call Bob", list.getAdapter().getItem(0));

        // day_next moves the list to the next day, where only the meeting is due.
        day.getView().findViewById(R.id.day_next).performClick();
        StartApp.follow(main);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Meeting: Meet Carol", list.getAdapter().getItem(0));
    }

    @Test
    public void aTaskOpenedFromItsNotificationIsCompletedWithAResultAndLeavesTheOpenList() throws Exception {
        // The returned id is embedded in the notification intent below.
        String task = server.addTask(accountId, "Call Bob", "1", "Call", System.currentTimeMillis() + HOUR, userId);
        // Onboarding is marked done in shared preferences before MainActivity is built from the
        // intent.
        ZalravoApp.getAppComponent().sharedPreferencesHelper().setObvirenOnboardingIsCompleted(true);
        // The "action" extra holds a JSON object whose "task" key is the task id; follow on the
        // new MainActivity yields the task editor.
        Intent push = new Intent(main, MainActivity.class).putExtra("action", "{\"task\":\"" + task + "\"}");
        TaskActivity editor = (TaskActivity) StartApp.follow(Robolectric.buildActivity(MainActivity.class, push).setup().get());

        // The complete button opens the due dialog, found by its TAG; the result text is typed
        // there and confirmed with btn_complete_todo.
        editor.findViewById(R.id.complete_button_label).performClick();
        StartApp.follow(editor);
        DueDialogFragment due = (DueDialogFragment) editor.getSupportFragmentManager().findFragmentByTag(DueDialogFragment.TAG);
        ((EditText) due.getView().findViewById(R.id.due_result_text_view)).setText("Bob agreed");
        due.getView().findViewById(R.id.btn_complete_todo).performClick();
        StartApp.follow(editor);

        assertEquals("Completed", ((TextView) editor.findViewById(R.id.complete_button_label)).getText().toString());
        ArrayList<View> result = new ArrayList<>();
        editor.findViewById(R.id.recycler_view).findViewsWithText(result, "Bob agreed", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the editor's rows shows the entered result.
        assertEquals(1, result.size());
        // A result changed again on the completed task is saved each time, and the editor stays open.
        RecyclerView rows = editor.findViewById(R.id.recycler_view);
        // Two rounds, each pair holding the current result and its replacement, so each round's
        // new text is the next round's old text.
        for (String[] change : new String[][] {{"Bob agreed", "Bob signed"}, {"Bob signed", "Bob paid"}}) {
            // Clicks every laid-out row whose views show the current result, which opens the input
            // dialog read just below.
            for (int i = 0; i < rows.getChildCount(); i++) {
                result.clear();
                rows.getChildAt(i).findViewsWithText(result, change[0], View.FIND_VIEWS_WITH_TEXT);
                if (!result.isEmpty()) {
                    rows.getChildAt(i).performClick();
                }
            }
            MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
            input.getInputEditText().setText(change[1]);
            input.getActionButton(DialogAction.POSITIVE).performClick();
            StartApp.follow(editor);
            // server.tasks maps task ids to the task's stored text, and the new result must appear
            // in it after each save.
            assertTrue(server.tasks(accountId).get(task).contains(change[1]));
        }
        assertFalse(editor.isFinishing());
        // Clicking the second row of a completed task shows the already-completed toast instead of
        // an editor.
        rows.getChildAt(1).performClick();
        assertEquals(editor.getString(R.string.task_already_completed), ShadowToast.getTextOfLatestToast());
        // A newly opened tasks tab shows no task in any column, so the completed task has left the
        // open list.
        assertTrue(columns(openTasksTab()).values().stream().allMatch(List::isEmpty));
    }

    @Test
    public void aTasksDueDayPickedInTheEditorMovesItToItsColumn() throws Exception {
        String task = server.addTask(accountId, "Call Bob", "1", "Call", System.currentTimeMillis() + HOUR, userId);
        ZalravoApp.getAppComponent().sharedPreferencesHelper().setObvirenOnboardingIsCompleted(true);
        Intent push = new Intent(main, MainActivity.class).putExtra("action", "{\"task\":\"" + task + "\"}");
        TaskActivity editor = (TaskActivity) StartApp.follow(Robolectric.buildActivity(MainActivity.class, push).setup().get());

        // Three days ahead, so the task lands in the "Later" column.
        saveWithDueDay(editor, DateTime.now().plusDays(3));

        assertTrue(editor.isFinishing());
        assertEquals(List.of("Call Bob"), columns(openTasksTab()).get("Later"));
    }

    @Test
    public void aTaskAddedToALeadTickedOnTheLeadsBoardShowsOnTheTasksTabWithTheLead() throws Exception {
        ZalravoApp.getAppComponent().sharedPreferencesHelper().setObvirenOnboardingIsCompleted(true);
        main = StartApp.launch();
        // Opens the tab-bar view tagged 1, then turns on multi-edit from its search bar.
        main.findViewById(R.id.tab_bar).findViewWithTag(1).performClick();
        StartApp.follow(main);
        main.findViewById(R.id.search_multiedit_button).performClick();
        StartApp.follow(main);
        RecyclerView board = main.findViewById(R.id.pipeline_recycler_view);
        // Waits up to 100 rounds of 50 ms, 5 seconds in all, until the board has a first section
        // whose lead list has a first row with children.
        for (int i = 0; i < 100 && (board.getChildCount() == 0 || ((RecyclerView) board.getChildAt(0).findViewById(R.id.section_leads)).getChildCount() == 0
                || ((ViewGroup) ((RecyclerView) board.getChildAt(0).findViewById(R.id.section_leads)).getChildAt(0)).getChildCount() == 0); i++) {
            Thread.sleep(50); // the board's rows are laid out in the background
            // Running the main looper's queued work lets posted layout passes reach the board's
            // rows.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        ((RecyclerView) board.getChildAt(0).findViewById(R.id.section_leads)).getChildAt(0).performClick();
        StartApp.follow(main);
        // Taps the bottom sheet's view whose text is the add-task string.
        StartApp.tap(main.findViewById(R.id.multiEditBottomSheet), main.getString(R.string.leads_list_multiple_actions_task_add));
        TaskActivity editor = (TaskActivity) StartApp.follow(main);

        RecyclerView rows = editor.findViewById(R.id.recycler_view);
        ((EditText) rows.getChildAt(0).findViewById(R.id.value)).setText("Send the offer");
        saveWithDueDay(editor, DateTime.now().plusDays(1));

        assertTrue(editor.isFinishing());
        assertEquals(List.of("Send the offer"), columns(openTasksTab()).get("Later"));
        // No task exists before this one, so the first stored value is the new task, and its JSON
        // names the ticked lead.
        assertTrue(server.tasks(accountId).values().iterator().next().contains("\"entity_name\":\"Big deal\""));
    }

    @Test
    public void aTaskNotificationTappedInTheChatsTabOpensTheTaskInItsEditor() throws Exception {
        String task = server.addTask(accountId, "Call Bob", "1", "Call", System.currentTimeMillis() + HOUR, userId);
        // An inbox item of kind "task" pointing at the task id, shown in the list of the tab
        // tagged 7.
        server.addInboxItem(accountId, "n1", "New task for you", "task", task, null);
        ZalravoApp.getAppComponent().sharedPreferencesHelper().setObvirenOnboardingIsCompleted(true);
        main = StartApp.launch();
        main.findViewById(R.id.tab_bar).findViewWithTag(7).performClick();
        StartApp.follow(main);

        ((RecyclerView) main.findViewById(R.id.notifications_recycler_view)).getChildAt(0).performClick();
        TaskActivity editor = (TaskActivity) StartApp.follow(main);
        ArrayList<View> text = new ArrayList<>();
        editor.findViewById(R.id.recycler_view).findViewsWithText(text, "Call Bob", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the editor shows the task's text.
        assertEquals(1, text.size());
    }

    /** Picks the task's due day in the editor's date picker and saves the task. */
    public static void saveWithDueDay(TaskActivity editor, DateTime day) throws InterruptedException {
        ((RecyclerView) editor.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // Clicking the editor's second row opens the date picker, found by its "DatePickerDialog"
        // tag.
        StartApp.follow(editor);
        DatePickerDialog picker = (DatePickerDialog) editor.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        // The picker takes a zero-based month while Joda-Time's is 1 to 12, so one is subtracted:
        // month 3 is passed as 2.
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        // After the picker's OK, tab_row_center saves the task; callers then check that the editor
        // is finishing.
        editor.findViewById(R.id.tab_row_center).performClick();
        StartApp.follow(editor);
    }

    /** Through the filter panel: the field's dialog ticks the values, the panel applies them. */
    private void filterBy(TasksPipelineFragment fragment, String field, String... values) throws InterruptedException {
        // Clicking the search view opens the filter panel, where "Fields" and then the field's
        // label are tapped.
        fragment.searchView.performClick();
        StartApp.follow(main);
        StartApp.tap(fragment.filterContainer, "Fields");
        StartApp.follow(main);
        StartApp.tap(fragment.filterContainer, field);
        StartApp.follow(main);
        // The field's multi-select dialog is the fragment tagged "42".
        View dialog = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("42").getView();
        for (String value : values) {
            // Each tap toggles a value, so a value already ticked by an earlier call is unticked.
            StartApp.tap(dialog, value);
        }
        dialog.findViewById(R.id.multi_select_ok).performClick();
        // The dialog's OK keeps the ticks, and the panel's confirm button applies them to the
        // board.
        fragment.filterContainer.confirmButton.performClick();
        StartApp.follow(main);
    }

    @Test
    public void aTaskTypeChosenInTheFilterPanelNarrowsTheTasksAndNoMatchShowsTheEmptyColumns() throws Exception {
        long later = System.currentTimeMillis() + 72 * HOUR;
        server.addTask(accountId, "Call Bob", "1", "Call", later, userId);
        server.addTask(accountId, "Meet Carol", "2", "Meeting", later, userId);
        TasksPipelineFragment fragment = openTasksTab();

        // Only the call task matches the "Call" type.
        filterBy(fragment, "Task type", "Call");
        assertEquals(List.of("Call Bob"), columns(fragment).get("Later"));

        filterBy(fragment, "Task type", "Call", "Letter"); // Call ticked again is unticked; no task is a letter
        // After the second call only "Letter" stays ticked, so every column is empty and
        // section_empty is shown.
        assertTrue(columns(fragment).values().stream().allMatch(List::isEmpty));
        View board = fragment.getView().findViewById(R.id.pipelineView);
        assertEquals(View.VISIBLE, board.findViewById(R.id.section_empty).getVisibility());
    }

    @Test
    public void aManagerChosenInTheFilterPanelNarrowsTheTasksToTheirs() throws Exception {
        long later = System.currentTimeMillis() + 72 * HOUR;
        // The first task is assigned to the second member and the other to the signed-in user, so
        // filtering by that member leaves only the first.
        server.addTask(accountId, "Call Bob", "1", "Call", later, server.userId("bob@example.org"));
        server.addTask(accountId, "Meet Carol", "2", "Meeting", later, userId);
        TasksPipelineFragment fragment = openTasksTab();

        filterBy(fragment, "Managers", "Bob");
        assertEquals(List.of("Call Bob"), columns(fragment).get("Later"));
    }
}
