package com.zalravo.prototype.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zalravo.prototype.data.util.AuthUtils;

import com.obviren.mobile.R;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.view.activity.MainActivity;
import com.zalravo.prototype.presentation.view.activity.BaseActivity;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see the README): starts the stand-in CRM server, points the app's host
 * setting at it, launches the launcher activity (the splash), lets the app route itself and
 * prints the screen that shows. Not named *Test, so a plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CrmServer server = CrmServer.start();
        boolean nativeGraphics = "NATIVE".equals(System.getProperty("robolectric.graphicsMode"));
        if (nativeGraphics) {
            // Real frames each ask for the next one, so a choreographer that moves the clock on by
            // itself never lets the looper go idle: frames come only as follow() moves the clock.
            ShadowChoreographer.setPaused(true);
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        }
        try {
            pointAppAt(server);
            int tab = Integer.getInteger("start.tab", -1);
            Activity shown = launch();
            // -Dstart.user / -Dstart.password: the server keeps that user (its password is
            // -Dstart.serverPassword if given) with -Dstart.accounts accounts, and the launcher
            // signs in on the login screen; -Dstart.requireCode: the account asks for a code, which
            // the launcher types (-Dstart.code, else the one the server sent). -Dstart.signUp: the
            // launcher signs the user up on the registration screen instead.
            String user = System.getProperty("start.user");
            if (user != null && Boolean.getBoolean("start.signUp")) {
                shown = signUp(shown, user, System.getProperty("start.phone", "+15551234567"), System.getProperty("start.name", user));
                System.out.println("Password the server mailed: " + server.sentPassword(user));
            } else if (user != null) {
                String password = System.getProperty("start.password", "");
                server.addUser(user, System.getProperty("start.serverPassword", password), user);
                for (int i = 1; i <= Integer.getInteger("start.accounts", 1); i++) {
                    String account = server.addAccount(user, "account" + i, "Account " + i);
                    // every account has a main lead pipeline: a first stage, won and lost
                    server.addPipeline(account, "1", "Sales");
                    server.addLeadStatus(account, "1", "1", "New", "#99ccff", 0);
                    server.addLeadStatus(account, "1", "142", "Won", "#ccff66", 1);
                    server.addLeadStatus(account, "1", "143", "Lost", "#d5d8db", 2);
                }
                server.requireCode(user, Boolean.getBoolean("start.requireCode"));
                shown = signIn(shown, user, password);
                if (Boolean.getBoolean("start.requireCode")) {
                    shown = enterCode(shown, System.getProperty("start.code", server.lastCode(user)));
                }
            }
            if (tab != -1) {
                // -Dstart.tab: through onboarding with its own buttons, then a tap on the section's tab.
                passOnboarding(shown);
                shown = openSection(shown, tab);
            }
            System.out.println("Screen: " + shown.getClass().getName());
            System.out.print(dump(shown.getWindow().getDecorView(), ""));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("Dialog: " + dialog.getClass().getName());
                    System.out.print(dump(dialog.getWindow().getDecorView(), ""));
                }
            }
            if (ShadowToast.shownToastCount() > 0) {
                System.out.println("Toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
            }
            if (nativeGraphics) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                View root = shown.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File("target/start-screen.png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot: " + png.getAbsolutePath());
            }
        } finally {
            server.stop();
        }
    }

    /**
     * The host setting the login screen's host dialog writes (stored, and in AuthUtils). The root
     * component and AuthUtils outlive a test (they are static), so each test sets both anew.
     */
    public static void pointAppAt(CrmServer server) {
        ZalravoApp.releaseComponent();
        AuthUtils.PROTOCOL = "http://";
        AuthUtils.HOST = server.host();
        SharedPreferencesHelper preferences = ZalravoApp.getAppComponent().sharedPreferencesHelper();
        preferences.setHost(true);
        preferences.setHostName(server.host());
    }

    /** Launches the splash and follows the screens the app starts until one stays. */
    public static Activity launch() throws InterruptedException {
        Activity current = Robolectric.buildActivity(BaseActivity.class).setup().get();
        return follow(current);
    }

    /** Types a login and password into the login screen and taps its button. */
    public static Activity signIn(Activity login, String email, String password) throws InterruptedException {
        ((TextView) login.findViewById(R.id.input_field_login)).setText(email);
        ((TextView) login.findViewById(R.id.input_field_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return follow(login);
    }

    /** Types the confirmation code into the code screen and taps its button. */
    /** Signs in on a fresh install, marks onboarding as done and opens the main screen again. */
    public static MainActivity signInPastOnboarding(String email, String password) throws InterruptedException {
        signIn(launch(), email, password);
        ZalravoApp.getAppComponent().sharedPreferencesHelper().setObvirenOnboardingIsCompleted(true);
        return (MainActivity) launch();
    }

    /**
     * Taps the section's tab; a section out of the tab bar's slots is opened as a user does: the
     * More tab, then the section's row in the settings screen's list.
     */
    public static Activity openSection(Activity main, int section) throws InterruptedException {
        View tabBar = main.findViewById(R.id.tab_bar);
        if (tabBar.findViewWithTag(section) == null) {
            tabBar.findViewWithTag(2).performClick();
            follow(main);
            // A section the list does not offer (customers on the free plan) leaves the settings shown.
            View row = row(main.findViewById(R.id.account_recycler_view), section);
            if (row != null) {
                row.findViewById(R.id.navigation_title).performClick();
            }
        } else {
            tabBar.findViewWithTag(section).performClick();
        }
        return follow(main);
    }

    /** Opens the preferences as a user does: the More tab, then the settings screen's settings button. */
    public static Activity openPreferences(Activity main) throws InterruptedException {
        openSection(main, 2);
        main.findViewById(R.id.settings).performClick();
        return follow(main);
    }

    /** Taps the line that shows the text (its nearest clickable view), among the views shown under root. */
    public static void tap(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list's row with the tag, scrolled to as a user does. */
    public static View row(RecyclerView list, Object tag) {
        for (int position = 0; list.findViewWithTag(tag) == null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.findViewWithTag(tag);
    }

    public static Activity enterCode(Activity shown, String code) throws InterruptedException {
        ((TextView) shown.findViewById(R.id.code_edit_text)).setText(code);
        // A full code may already be on its way (the first one submits itself, and the button is
        // then not clickable): a tap does nothing then, as on a device.
        View submit = shown.findViewById(R.id.btn_submit);
        if (submit.isClickable()) {
            submit.performClick();
        }
        return follow(shown);
    }

    /** Opens sign-up from the login screen and registers with e-mail, phone and name. */
    public static Activity signUp(Activity login, String email, String phone, String name) throws InterruptedException {
        login.findViewById(R.id.register_button).performClick();
        follow(login);
        login.findViewById(R.id.email_sign_up_button).performClick();
        ((TextView) login.findViewById(R.id.email_input)).setText(email);
        ((TextView) login.findViewById(R.id.phone_input)).setText(phone);
        ((TextView) login.findViewById(R.id.name_input)).setText(name);
        login.findViewById(R.id.register_button).performClick();
        return follow(login);
    }

    /**
     * Taps through the onboarding pages that the main screen shows first on a new install: each
     * page's button, else (a page with a list) its first item; a text field gets an industry.
     */
    public static void passOnboarding(Activity main) throws InterruptedException {
        // The user allows what the onboarding asks for in the system's dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        for (int step = 0; step < 20; step++) {
            ViewPager2 pager = main.findViewById(R.id.view_pager);
            if (pager == null || !pager.isShown()) {
                return;
            }
            View page = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
            View button = page.findViewById(R.id.actionButton);
            EditText text = firstOf(page, EditText.class);
            if (text != null && text.getText().length() == 0) {
                text.setText("Retail");
            }
            RecyclerView list = firstOf(page, RecyclerView.class);
            if (button != null && button.isShown() && button.isEnabled()) {
                button.performClick();
            } else if (list != null && list.getChildCount() > 0) {
                View item = list.getChildAt(0);
                View clickable = firstClickable(item);
                (clickable != null ? clickable : item).performClick();
            }
            follow(main);
        }
    }

    private static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View firstClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper (and the app's background work) until no further screen is started. */
    public static Activity follow(Activity current) throws InterruptedException {
        long quiet = System.currentTimeMillis();
        while (System.currentTimeMillis() - quiet < 3000) {
            if (ShadowChoreographer.isPaused()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    current = Robolectric.buildActivity(screen, next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                quiet = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        return current;
    }

    /** The visible views under root, one a line, with their ids and texts. */
    public static String dump(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return "";
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                line.append(" \"").append(text.getText()).append('"');
            } else if (text.getHint() != null) {
                line.append(" hint \"").append(text.getHint()).append('"');
            }
        }
        line.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                line.append(dump(group.getChildAt(i), indent + "  "));
            }
        }
        return line.toString();
    }
}
