/*
 * Stateless provider: zza_2 delegates to pb.q, and apply returns its argument unchanged.
 */
package app.provider;

import f4.pb;
import holder.SharedHolder;
import source.ValueSource;

public final class SharedProvider implements r1_2, ValueSource {
    /**
     * Instances hold no state, so DEFAULT, ALTERNATE and any new instance behave the same.
     */
    public static final SharedProvider DEFAULT = new SharedProvider();
    public static final SharedProvider ALTERNATE = new SharedProvider();
    public static final SharedHolder SHARED_HOLDER = new SharedHolder();

    public SharedProvider() {}

    /** Returns the current value read through {@code pb.q}. */
    @Override
    public Object zza_2() {
        return pb.q.zza_2().c();
    }

    /**
     * The int argument is ignored.
     */
    public SharedProvider(int i) {}

    @Override
    public int apply(int key) {
        // Identity mapping, so apply(7) returns 7.
        return key;
    }
}
