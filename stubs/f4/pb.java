// Stand-in for the Google-internal flag class (no published name) that
// app/provider/SharedProvider.java reads through pb.q.zza_2().c(). No flags are served here, so
// the value read is null.
package f4;

public final class pb {
    public static final pb q = new pb();

    private pb() {
    }

    public pb zza_2() {
        return this;
    }

    public Object c() {
        return null;
    }
}
