package statistics;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/** Behaviour events of the cartoon batch-download screens, each with the book id. */
public class BatchStatistics {

    public static void onDownload(String bookId) {
        BEvent.event("batch_download", bookId);
    }

    public static void onBuyAndDownload(String bookId) {
        BEvent.event("batch_buy_download", bookId);
    }

    public static void onEdit(String bookId) {
        BEvent.event("batch_edit", bookId);
    }

    public static void onDelete(String bookId) {
        BEvent.event("batch_delete", bookId);
    }
}
