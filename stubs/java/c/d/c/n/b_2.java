package c.d.c.n;

import android.os.Bundle;

import java.util.Map;

/** Stand-in for Firebase's remote message (not the real SDK): the pushed bundle and its data map. */
public final class b_2 {
    /** The message as pushed. */
    public final Bundle b_4;
    /** The sender's data, built from the bundle on first read; null until then. */
    public Map<String, String> c;

    public b_2(Bundle bundle) {
        this.b_4 = bundle;
    }
}
