// Stand-in for com.google.android.gms.maps.UiSettings (play-services-maps): the stand-in map draws
// no controls, so the settings the app makes change nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
