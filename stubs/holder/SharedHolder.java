// Stand-in for the Google-internal holder type (no published name) that
// app/provider/SharedProvider.java keeps one instance of.
package holder;

public final class SharedHolder {
}
