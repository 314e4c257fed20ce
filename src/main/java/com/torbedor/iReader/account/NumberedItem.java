/*
 * Serializable name and number pair, ordered by its number string parsed as an int, largest first.
 */
package com.torbedor.iReader.account;

import java.io.Serializable;

public class NumberedItem implements Serializable, Comparable {
    private static final long serialVersionUID = 7793628999094101798L;

    public String name;

    public String number;

    public int compareTo(Object obj) {
        return this.compareNumber((NumberedItem) obj);
    }

    public NumberedItem(String name, String number) {
        this.number = number;
        this.name = name;
    }

    /**
     * Subtracts this number from the other's, so comparing 3 with 5 gives 2 and 3 sorts after 5.
     * Non-numeric strings throw NumberFormatException.
     */
    public int compareNumber(NumberedItem item) {
        return Integer.parseInt(item.number) - Integer.parseInt(number);
    }
}
