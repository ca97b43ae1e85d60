/*
 * Extends Exception, not ApiException, so it needs its own catch.
 */
package com.draribex.sdk.exception;

public class NotFoundException extends Exception {
}
