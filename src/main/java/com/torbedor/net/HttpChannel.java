package com.torbedor.net;

/** Listener adapters for requests. */
public class HttpChannel {

    /** Gives the result (String, byte[] or file path) to onEnd and errors to onError. */
    public static class SimpleListener implements HttpEventListener {

        @Override
        public void onHttpEvent(HttpEvent event, int eventType, Object data) {
            switch (eventType) {
                case 0:
                    onError(data);
                    break;
                case 5:
                case 6:
                case 7:
                    onEnd(data);
                    break;
                default:
                    break;
            }
        }

        public void onEnd(Object data) {
        }

        public void onError(Object data) {
        }
    }
}
