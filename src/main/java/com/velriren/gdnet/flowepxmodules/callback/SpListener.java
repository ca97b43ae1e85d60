/*
 * Callback reporting an update for a row and index, with a flag.
 */
package com.velriren.gdnet.flowepxmodules.callback;

public interface SpListener {
    public void onSpUpdated(int rowId , int index , boolean _update);
}
