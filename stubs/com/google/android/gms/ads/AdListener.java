// Stand-in for the ad SDK's listener, which is not served here: a() is the loaded callback, never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }
}
