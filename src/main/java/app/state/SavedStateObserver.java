/*
 * Lifecycle observer bound to one SavedStateRegistry. On ON_START or ON_STOP it calls only
 * getClass on the registry, which throws NullPointerException if the registry is null. Every other
 * event is ignored.
 */
package app.state;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class SavedStateObserver implements LifecycleEventObserver {
    public final SavedStateRegistry registry;

    public SavedStateObserver(SavedStateRegistry savedStateRegistry) {
        this.registry = savedStateRegistry;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        SavedStateRegistry registry = this.registry;
        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_STOP) {
            registry.getClass();
        }
    }
}
