// Stand-in for the Twitter SDK's result (obfuscated name u); the field a holds the value.
package com.twitter.sdk.android.core;

public class u<T> {

    public final T a;

    public u(T value) {
        a = value;
    }
}
