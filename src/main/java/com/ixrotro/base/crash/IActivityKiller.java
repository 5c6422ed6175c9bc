package com.ixrotro.base.crash;

import android.os.Message;

/**
 * Finishes the activity named by the message at the given lifecycle stage.
 */
public interface IActivityKiller {
    /**
     * Each method handles one lifecycle stage, and the implementation reads the target from the
     * message.
     */
    void finishLaunchActivity(Message msg);

    void finishResumeActivity(Message msg);

    void finishPauseActivity(Message msg);

    void finishStopActivity(Message msg);
}
