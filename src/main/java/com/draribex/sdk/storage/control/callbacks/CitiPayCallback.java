/*
 * Generic callback delivering a typed success response or an ErrorModel on failure.
 */
package com.draribex.sdk.storage.control.callbacks;

import com.draribex.sdk.network.response.ErrorModel;

public interface CitiPayCallback<T> {
    void onSuccess(T response);

    void onError(ErrorModel response);
}
