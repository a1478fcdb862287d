package com.zalravo.prototype.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravo.prototype.data.util.AuthUtils;

import com.obviren.mobile.R;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.view.activity.BaseActivity;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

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
        try {
            pointAppAt(server);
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
                    server.addAccount(user, "account" + i, "Account " + i);
                }
                server.requireCode(user, Boolean.getBoolean("start.requireCode"));
                shown = signIn(shown, user, password);
                if (Boolean.getBoolean("start.requireCode")) {
                    shown = enterCode(shown, System.getProperty("start.code", server.lastCode(user)));
                }
            }
            System.out.println("Screen: " + shown.getClass().getName());
            System.out.print(dump(shown.getWindow().getDecorView(), ""));
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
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
    public static Activity enterCode(Activity shown, String code) throws InterruptedException {
        ((TextView) shown.findViewById(R.id.code_edit_text)).setText(code);
        shown.findViewById(R.id.btn_submit).performClick();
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

    /** Runs the main looper (and the app's background work) until no further screen is started. */
    public static Activity follow(Activity current) throws InterruptedException {
        long quiet = System.currentTimeMillis();
        while (System.currentTimeMillis() - quiet < 1500) {
            shadowOf(Looper.getMainLooper()).idle();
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
