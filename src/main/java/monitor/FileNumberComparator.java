/*
 * Orders log files by their names read as integers, ascending, so LogUploader finds the
 * highest-numbered files at the end of the sorted list.
 */
package monitor;

import java.io.File;
import java.util.Comparator;

class FileNumberComparator implements Comparator {
    FileNumberComparator(LogUploader uploader) {
        this.uploader = uploader;
    }

    final LogUploader uploader;

    @Override
    public int compare(Object first, Object second) {
        return compareByNumber((File) first, (File) second);
    }

    public int compareByNumber(File first, File second) {
        int result = 0;
        int secondNumber = result;
        int firstNumber = result;
        try {
            firstNumber = Integer.parseInt(first.getName());
            secondNumber = Integer.parseInt(second.getName());
        } catch (Exception e) {
            secondNumber = 0;
        }

        if (first.equals(second)) {
            return result;
        }

        // Numeric rather than text order: "3" against "12" gives -9, so "3" sorts first.
        return firstNumber - secondNumber;
    }

}
