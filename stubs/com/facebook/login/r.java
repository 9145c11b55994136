// Stand-in for the Facebook SDK's login manager (obfuscated name r). a() is the single manager;
// a(activity, permissions) starts a sign-in, which this stand-in answers on the main thread with success
// (the current Profile is set); the answer goes through the callback manager to the callback that
// a(manager, callback) registered.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.n;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class r {

    static final int REQUEST_LOGIN = 20001;
    private static r instance;
    private n manager;
    private Set<String> asked = new HashSet<String>();

    public static synchronized r a() {
        if (instance == null) instance = new r();
        return instance;
    }

    public void a(Activity activity, Collection<String> permissions) {
        asked = new HashSet<String>(permissions);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (manager != null) manager.a(REQUEST_LOGIN, Activity.RESULT_OK, null);
            }
        });
    }

    public void a(n manager, final FacebookCallback<LoginResult> callback) {
        this.manager = manager;
        manager.register(REQUEST_LOGIN, new n.Handler() {
            @Override
            public void handle(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                    return;
                }
                Profile.a(new Profile());
                callback.onSuccess(new LoginResult(asked));
            }
        });
    }
}
