/*
 * Keeps saved-state providers by key and hands out restored Bundles one key at a time.
 * registerProvider refuses a second provider for a key already in use. consumeRestoredStateForKey
 * may run only once restored is true. It returns the sub-Bundle for a key and removes it, so a
 * second call for that key returns null. When no entries remain, restoredState is set to null.
 */
package app.state;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * SafeIterableMap belongs to an AndroidX library-internal API, so the restricted-API lint check is
 * suppressed.
 */
@SuppressLint("RestrictedApi")
public final class SavedStateRegistry {
    public Bundle restoredState;
    public boolean attached;
    public final SafeIterableMap<String, SavedStateProvider> providers = new SafeIterableMap<>();
    public boolean restored = false;

    public final void registerProvider(String str, SavedStateProvider savedStateProvider) {
        // putIfAbsent returns the existing provider when the key is taken, so a duplicate key
        // throws and the first provider stays registered.
        if (!(this.providers.putIfAbsent(str, savedStateProvider) == null)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered".toString());
        }
    }

    public final Bundle consumeRestoredStateForKey(String str) {
        if (!this.restored) {
            throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component".toString());
        }
        Bundle bundle = this.restoredState;
        if (bundle != null) {
            // getBundle gives null for an absent key, so an unknown key yields null without
            // changing the stored state.
            Bundle bundle2 = bundle.getBundle(str);
            Bundle bundle3 = this.restoredState;
            if (bundle3 != null) {
                bundle3.remove(str);
            }
            Bundle bundle4 = this.restoredState;
            boolean z = false;
            // The double negation reduces to isEmpty: z is true only when the last key has just
            // been consumed.
            if (bundle4 != null && !(!bundle4.isEmpty())) {
                z = true;
            }
            if (z) {
                this.restoredState = null;
                return bundle2;
            }
            return bundle2;
        }
        // Returned when nothing was restored, or when every key has already been consumed.
        return null;
    }

    /**
     * Callback interface taking the registry's owner when it attaches.
     */
    public interface OnAttachListener {
        void onAttach(SavedStateRegistryOwner owner);
    }

    /**
     * Each registered provider returns the Bundle to save under its key.
     */
    public interface SavedStateProvider {
        Bundle saveState();
    }
}
