/*
 * Generic callback delivering a typed success value or a Throwable with an integer code.
 */
package com.draribex.sdk.storage.control.callbacks;

public interface ObjectCallback<T> {
    void onSuccess(T t);
    void onError(Throwable error, int code);
}
