/*
 * Subclass of ApiException with only the default constructor.
 */
package com.draribex.sdk.exception;

public class ForbiddenException extends ApiException {
}
