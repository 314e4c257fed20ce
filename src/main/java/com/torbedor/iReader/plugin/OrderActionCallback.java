/*
 * Reports the outcome of an order action to a plugin order listener, tagged with the request code
 * given at construction. Batch listeners receive the whole result converted by
 * ActionResult.toPluginData, while plain order listeners receive only getData(). Failures whose
 * exception message contains the Chinese word for network also show a toast asking the user to
 * check the connection.
 */
package com.torbedor.iReader.plugin;

final class OrderActionCallback implements action.ActionCallback<result.ActionResult> {
    final PluginRely.OnOrderListener listener;
    final int requestCode;

    OrderActionCallback(PluginRely.OnOrderListener listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override // action.ActionCallback
    public void onActionCancel(result.ActionResult actionResult) {
        // A null listener matches neither instanceof test, so nothing is reported.
        if (listener instanceof PluginRely.OnBatchOrderListener) {
            ((PluginRely.OnBatchOrderListener) listener).onFail(requestCode, result.ActionResult.toPluginData(actionResult));
        } else if (listener instanceof PluginRely.OnOrderListener) {
            listener.onFail(requestCode, actionResult.getData());
        }
    }

    @Override // action.ActionCallback
    public void onActionFailed(result.ActionResult actionResult) {
        // The toast is only a hint, and the listener is still notified below either way.
        if (actionResult != null && actionResult.exception != null) {
            String localizedMessage = actionResult.exception.getLocalizedMessage();
            if (localizedMessage != null && localizedMessage.contains("网络")) {
                PluginRely.showToast("请检查网络连接是否正常");
            }
        }
        if (listener instanceof PluginRely.OnBatchOrderListener) {
            ((PluginRely.OnBatchOrderListener) listener).onFail(requestCode, result.ActionResult.toPluginData(actionResult));
        } else if (listener instanceof PluginRely.OnOrderListener) {
            // A null result gives plain listeners null data.
            listener.onFail(requestCode, actionResult != null ? actionResult.getData() : null);
        }
    }

    @Override // action.ActionCallback
    public void onActionSuccess(result.ActionResult actionResult) {
        if (listener instanceof PluginRely.OnBatchOrderListener) {
            ((PluginRely.OnBatchOrderListener) listener).onSuccess(requestCode, result.ActionResult.toPluginData(actionResult));
        } else if (listener instanceof PluginRely.OnOrderListener) {
            listener.onSuccess(requestCode, actionResult.getData());
        }
    }
}
