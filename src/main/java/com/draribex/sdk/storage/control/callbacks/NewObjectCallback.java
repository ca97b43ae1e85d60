/*
 * Generic callback delivering a typed success value or two error strings on failure.
 */
package com.draribex.sdk.storage.control.callbacks;

public interface NewObjectCallback<T> {
    void onSuccess(T t);
    void onError(String error1, String error2);
}
