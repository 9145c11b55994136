// Stand-in for the Twitter SDK's callback (obfuscated name f): a(u) on success, a(ad) on failure.
package com.twitter.sdk.android.core;

public abstract class f<T> {

    public abstract void a(u<T> result);

    public abstract void a(ad exception);
}
