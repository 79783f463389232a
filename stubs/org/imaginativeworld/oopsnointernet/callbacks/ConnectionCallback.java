// Stand-in for org.imaginativeworld.oopsnointernet.callbacks.ConnectionCallback of the Oops! No
// Internet library (not served here).
package org.imaginativeworld.oopsnointernet.callbacks;

public interface ConnectionCallback {
    void hasActiveConnection(boolean hasActiveConnection);
}
