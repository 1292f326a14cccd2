package c.d.b.b.h.a;

import android.os.RemoteException;

import c.d.b.b.a.n.j;

/** Stand-in for the ads SDK's native ad with remote assets (not the real SDK). */
public abstract class d3 extends j {
    public Assets a;

    /** The ad's remote side. */
    public interface Assets {
        /** The media content, or null. */
        Object A0() throws RemoteException;
    }
}
