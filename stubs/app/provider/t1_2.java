// Stand-in for the Google-internal registry (obfuscated, no published name) whose provider list
// app/provider/SharedProvider.java reads. No providers are registered here.
package app.provider;

import java.util.ArrayList;
import java.util.List;

public final class t1_2 {
    public static final List a = new ArrayList();

    private t1_2() {
    }
}
