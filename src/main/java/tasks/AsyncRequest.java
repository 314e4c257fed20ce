package tasks;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

/** A request run off the main thread whose end is told to a callback. */
public interface AsyncRequest {

    interface Callback<T> {
        void onSuccess(T result);

        void onError(DiagnoseException e);
    }
}
