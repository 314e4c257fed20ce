/*
 * Sorts dialogs by descending priority, for example 100 before 50. Equal priorities, or a null on
 * either side, give 0, so the stable Collections.sort keeps their insertion order.
 */
package com.torbedor.iReader.globalDialog;

import java.util.Comparator;

public class DialogPriorityComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return comparePriority((ICustomDialog)o1,(ICustomDialog)o2);
    }

    public int comparePriority(ICustomDialog o1, ICustomDialog o2) {
        if(o1!= null&&o2!=null) {
            if (o1.getPriority() > o2.getPriority()) {
                return -1;
            } else if (o1.getPriority() < o2.getPriority()) {
                return 1;
            }
        }
        return 0;
    }
}
