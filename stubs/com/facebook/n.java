// Stand-in for the Facebook SDK's callback manager (obfuscated name n): a(requestCode, resultCode, data)
// hands a result to the sign-in or share callback registered for that request code; others are ignored.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class n {

    /** What a registered callback does with a result. */
    public interface Handler {
        void handle(int resultCode, Intent data);
    }

    private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();

    public void register(int requestCode, Handler handler) {
        handlers.put(requestCode, handler);
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        Handler handler = handlers.get(requestCode);
        if (handler == null) return false;
        handler.handle(resultCode, data);
        return true;
    }
}
