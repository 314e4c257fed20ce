package result;

import android.os.Bundle;

/** The result of an action: its data and, on failure, the exception. */
public class ActionResult {

    public Exception exception;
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
