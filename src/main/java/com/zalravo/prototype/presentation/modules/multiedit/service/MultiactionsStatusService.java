package com.zalravo.prototype.presentation.modules.multiedit.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Named by AppComponent2. A started service: BaseNoteActivity.startMultiactionService starts it with
 * the extras "jobId" and "multiactionType" of a multi-action job; no caller binds to it. No class
 * in the tree reads a job's status, so it has no other members.
 */
public class MultiactionsStatusService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
