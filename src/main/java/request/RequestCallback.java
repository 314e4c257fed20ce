package request;

/**
 * 请求结果回调
 */
public interface RequestCallback<T> {

    void onSuccess(T result, boolean isHit);

    void onFailure(int code, String message);
}
