// Stand-in for the Google-internal int mapping interface (no published name) that
// app/provider/SharedProvider.java implements.
package source;

public interface ValueSource {
    int apply(int key);
}
