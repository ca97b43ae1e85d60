/*
 * Pairs an integer sort order with a display label; both are set in the constructor and only read
 * afterwards.
 */
package com.velriren.gdnet.flows.modelbind;

public class Sorter {

    private int sortOrder;
    private final String sortLabel;

    public Sorter(int sortOrder, String sortLabel) {
        this.sortOrder = sortOrder;
        this.sortLabel = sortLabel;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getSortLabel() {
        return sortLabel;
    }
}
