package result;

import android.os.Bundle;

/** The result of an action: its data and, on failure, the exception. */
public class ActionResult {

    public Exception exception;
    /** of a download action: the book and chapters it was for (a chapter check: those allowed), their download type */
    public int bookId;
    public java.util.List<Integer> chapterIds;
    public int downloadType;
    /** of a "down" action: the chapter's media URL, and what else the reply gave */
    public String responseData;
    public String responseExtra;
    private final Bundle data;

    public ActionResult(Bundle data, Exception exception) {
        this.data = data == null ? new Bundle() : data;
        this.exception = exception;
    }

    public Bundle getData() {
        return data;
    }

    /** what a plugin receives: the data, with the error text when there is one */
    public static Bundle toPluginData(ActionResult result) {
        Bundle b = new Bundle();
        if (result != null) {
            b.putAll(result.data);
            if (result.exception != null) {
                b.putString("error", String.valueOf(result.exception.getMessage()));
            }
        }
        return b;
    }
}
