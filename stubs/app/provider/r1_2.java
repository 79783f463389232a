// Stand-in for the Google-internal supplier interface (no published name) that
// app/provider/SharedProvider.java implements: zza_2() hands out the current value.
package app.provider;

public interface r1_2 {
    Object zza_2();
}
