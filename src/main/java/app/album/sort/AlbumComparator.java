/*
 * Orders albums for AlbumFilterTask: sort mode 0 puts newer items first by descending time, and
 * every other mode compares pinyin strings in natural string order.
 */
package app.album.sort;

import com.torbedor.iReader.cloud3.vo.CloudBookEditItem;

import java.util.Comparator;

class AlbumComparator implements Comparator {
    final AlbumFilterTask task;

    AlbumComparator(AlbumFilterTask task) { this.task = task; }

    @Override
    public int compare(final Object item1, final Object item2) {
        return compareAlbums((CloudBookEditItem) item1, (CloudBookEditItem) item2);
    }

    public int compareAlbums(CloudBookEditItem item1, CloudBookEditItem item2) {
        if (task.sortMode == 0) {
            // For example, times 5 and 3 give -1, so the time-5 album sorts first, and equal times
            // give 0.
            return item1.getTime() > item2.getTime() ? -1 : (item1.getTime() < item2.getTime() ? 1 : 0);
        } else {
            return item1.getPinYin().compareTo(item2.getPinYin());
        }
    }
}
