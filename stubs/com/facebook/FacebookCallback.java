// Stand-in for the Facebook SDK's result callback (sign-in and sharing report their outcome here).
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
