// Stand-in for the Twitter SDK's tweet-composer kit (obfuscated name a_2), handed to b.a.a.a.f.a at start-up.
package com.twitter.sdk.android.a;

public class a_2 {
}
