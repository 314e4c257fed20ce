/*
 * Sorts ShareItem objects by ascending order: for orders 3 and 1, compare returns 1, so the item
 * with order 1 sorts first; equal orders give 0.
 */
package com.torbedor.iReader.Platform.Share;

import java.util.Comparator;

class ShareOrderComparator implements Comparator {
    final Share share;

    ShareOrderComparator(Share share) {
        this.share = share;
    }

    @Override // java.util.Comparator
    public int compare(Object o1, Object o2) {
        return compareByOrder((ShareItem) o1, (ShareItem) o2);
    }

    public int compareByOrder(ShareItem first, ShareItem second) {
        if (first.order > second.order) {
            return 1;
        }
        return first.order < second.order ? -1 : 0;
    }
}
