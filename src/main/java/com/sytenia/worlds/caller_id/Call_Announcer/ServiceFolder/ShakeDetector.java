package com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder;

import com.squareup.seismic.ShakeDetector.Listener;

/**
 * Passes shake events to the given listener and adds nothing to seismic's ShakeDetector.
 */
public final class ShakeDetector extends com.squareup.seismic.ShakeDetector {
    public ShakeDetector(Listener shakeListener) {
        super(shakeListener);
    }
}
