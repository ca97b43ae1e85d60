/*
 * Checked exception subclassing ApiException, adding no members of its own.
 */
package com.draribex.sdk.tools.exception;

public class BadGateWayException extends ApiException{
}
