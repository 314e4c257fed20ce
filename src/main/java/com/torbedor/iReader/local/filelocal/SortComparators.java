package com.torbedor.iReader.local.filelocal;

import java.util.Comparator;

/**
 * Orders of the local file list: 1 time (newest first), 2 name, 3 size. Outside the flat list
 * folders come before files.
 */
class SortComparators {

    static Comparator<LocalFileItem> getComparator(int mode, final boolean flat) {
        final Comparator<LocalFileItem> order;
        switch (mode) {
            case 1:
                order = new LocalFileItem.DateComparator();
                break;
            case 2:
                order = new LocalFileItem.NameComparator();
                break;
            case 3:
                order = new LocalFileItem.SizeComparator();
                break;
            default:
                return null;
        }
        return new Comparator<LocalFileItem>() {
            @Override
            public int compare(LocalFileItem a, LocalFileItem b) {
                if (!flat && a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return order.compare(a, b);
            }
        };
    }
}
