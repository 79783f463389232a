package com.sytenia.worlds.caller_id;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;

/** What Android does when the app's process starts and Robolectric leaves out. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Android creates the manifest's providers at process start; lifecycle-process needs its one. */
    public static void startProcess() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.sytenia.worlds.caller_id.lifecycle-process");
    }
}
