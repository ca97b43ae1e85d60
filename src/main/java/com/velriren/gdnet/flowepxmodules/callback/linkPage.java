package com.velriren.gdnet.flowepxmodules.callback;

/**
 * The link callback the menu adapters keep; the adapters call none of its members.
 */
public interface linkPage {
}
