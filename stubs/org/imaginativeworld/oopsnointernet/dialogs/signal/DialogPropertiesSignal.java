// Stand-in for org.imaginativeworld.oopsnointernet.dialogs.signal.DialogPropertiesSignal of the
// Oops! No Internet library (not served here): the texts and switches of the dialog.
package org.imaginativeworld.oopsnointernet.dialogs.signal;

import org.imaginativeworld.oopsnointernet.dialogs.base.BaseDialogProperties;

public final class DialogPropertiesSignal extends BaseDialogProperties {
    private String noInternetConnectionTitle = "";
    private String noInternetConnectionMessage = "";
    private boolean showInternetOnButtons = false;
    private String pleaseTurnOnText = "";
    private String wifiOnButtonText = "";
    private String mobileDataOnButtonText = "";
    private String onAirplaneModeTitle = "";
    private String onAirplaneModeMessage = "";
    private String pleaseTurnOffText = "";
    private String airplaneModeOffButtonText = "";
    private boolean showAirplaneModeOffButtons = false;

    public String getNoInternetConnectionTitle() {
        return noInternetConnectionTitle;
    }

    public void setNoInternetConnectionTitle(String value) {
        this.noInternetConnectionTitle = value;
    }

    public String getNoInternetConnectionMessage() {
        return noInternetConnectionMessage;
    }

    public void setNoInternetConnectionMessage(String value) {
        this.noInternetConnectionMessage = value;
    }

    public boolean getShowInternetOnButtons() {
        return showInternetOnButtons;
    }

    public void setShowInternetOnButtons(boolean value) {
        this.showInternetOnButtons = value;
    }

    public String getPleaseTurnOnText() {
        return pleaseTurnOnText;
    }

    public void setPleaseTurnOnText(String value) {
        this.pleaseTurnOnText = value;
    }

    public String getWifiOnButtonText() {
        return wifiOnButtonText;
    }

    public void setWifiOnButtonText(String value) {
        this.wifiOnButtonText = value;
    }

    public String getMobileDataOnButtonText() {
        return mobileDataOnButtonText;
    }

    public void setMobileDataOnButtonText(String value) {
        this.mobileDataOnButtonText = value;
    }

    public String getOnAirplaneModeTitle() {
        return onAirplaneModeTitle;
    }

    public void setOnAirplaneModeTitle(String value) {
        this.onAirplaneModeTitle = value;
    }

    public String getOnAirplaneModeMessage() {
        return onAirplaneModeMessage;
    }

    public void setOnAirplaneModeMessage(String value) {
        this.onAirplaneModeMessage = value;
    }

    public String getPleaseTurnOffText() {
        return pleaseTurnOffText;
    }

    public void setPleaseTurnOffText(String value) {
        this.pleaseTurnOffText = value;
    }

    public String getAirplaneModeOffButtonText() {
        return airplaneModeOffButtonText;
    }

    public void setAirplaneModeOffButtonText(String value) {
        this.airplaneModeOffButtonText = value;
    }

    public boolean getShowAirplaneModeOffButtons() {
        return showAirplaneModeOffButtons;
    }

    public void setShowAirplaneModeOffButtons(boolean value) {
        this.showAirplaneModeOffButtons = value;
    }
}
