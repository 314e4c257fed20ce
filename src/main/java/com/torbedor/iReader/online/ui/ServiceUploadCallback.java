package com.torbedor.iReader.online.ui;

/**
 * The result text of an Alipay payment, "resultStatus={9000};memo={...};result={...}": its
 * status code (9000 paid, 6001 cancelled, 6002 network error).
 */
class ServiceUploadCallback {
    private final String resultStatus;

    ServiceUploadCallback(String result) {
        resultStatus = value(result, "resultStatus");
    }

    private static String value(String result, String key) {
        if (result == null) {
            return null;
        }
        int start = result.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        start += key.length() + 2;
        int end = result.indexOf('}', start);
        return end < 0 ? null : result.substring(start, end);
    }

    String getResultStatus() {
        return resultStatus;
    }
}
