package com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder;

import observers.ShakeSensor;

/**
 * Passes shake events to the given listener and adds nothing to ShakeSensor.
 */
public final class ShakeDetector extends ShakeSensor {
    public ShakeDetector(ShakeSensor.ShakeListener shakeListener) {
        super(shakeListener);
    }
}
