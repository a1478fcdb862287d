package com.zalravo.prototype.presentation;

import android.app.Activity;
import crmserver.CrmServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugRun {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        CrmServer server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        server.addAccount("anna@example.org", "anna", "Anna's company");
        Activity a = StartApp.signIn(StartApp.launch(), System.getProperty("u", "anna@example.org"), System.getProperty("p", "secret1"));
        System.out.println("AFTER SIGNIN: " + a.getClass());
        System.out.print(StartApp.dump(a.getWindow().getDecorView(), ""));
        System.out.println("isAuth=" + com.zalravo.prototype.presentation.di.ZalravoApp.getAppComponent().sharedPreferencesHelper().getIsAuth());
        server.stop();
    }
}
