/*
 * Checked base class that BadGateWay, BadRequest and Forbidden exceptions extend.
 */
package com.draribex.sdk.exception;

public class ApiException extends Exception {
}
