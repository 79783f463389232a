// Stand-in for org.imaginativeworld.oopsnointernet.dialogs.base.BaseDialogProperties of the Oops!
// No Internet library (not served here).
package org.imaginativeworld.oopsnointernet.dialogs.base;

import org.imaginativeworld.oopsnointernet.callbacks.ConnectionCallback;

public abstract class BaseDialogProperties {
    private boolean cancelable = false;
    private ConnectionCallback connectionCallback = null;

    public boolean getCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public ConnectionCallback getConnectionCallback() {
        return connectionCallback;
    }

    public void setConnectionCallback(ConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }
}
