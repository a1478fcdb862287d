package com.zalravo.prototype.presentation.modules.contact.util;

import java.io.Serializable;

/**
 * The address-book sync's state: its status (0 idle, 1 running, 2 paused, 3 done, 4 failed), the
 * error code of a failure, the contacts synced so far and the progress.
 */
public class SyncStatus implements Serializable {
    private int status;
    private int errorCode;
    private int count;
    private int progress;

    public SyncStatus() {
    }

    public SyncStatus(int status, int errorCode, int count, int progress) {
        this.status = status;
        this.errorCode = errorCode;
        this.count = count;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCount() {
        return count;
    }

    public int getProgress() {
        return progress;
    }
}
