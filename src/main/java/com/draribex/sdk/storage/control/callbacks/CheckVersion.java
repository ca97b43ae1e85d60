/*
 * Callback for a version check: update available, up to date, error message, or response code.
 */
package com.draribex.sdk.storage.control.callbacks;

public interface CheckVersion {
    void onUpdateAvailable(String domainSpecification);
    void onUpToDate();
    void onError(String errorMessage);
    void onResponseCode(int code);
}
