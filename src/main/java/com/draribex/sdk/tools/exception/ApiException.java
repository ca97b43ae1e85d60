/*
 * Checked exception base that BadGateWayException, BadRequestException and ForbiddenException
 * extend.
 */
package com.draribex.sdk.tools.exception;

public class ApiException extends Exception{
}
