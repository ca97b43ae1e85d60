package com.velriren.gdnet.core;

/**
 * The events posted on the event bus.
 */
public class Events {

/**
 * Has no members; only the type itself carries meaning.
 */
public static class Confirm {
}
}
