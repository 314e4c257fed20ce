package com.torbedor.iReader.app;

/** The device's advertising id (OAID) as the system's id service gives it. */
public class OaidHelper {

    /** told the id once it is known */
    public interface OaidListener {
        void onOaidObtained(String oaid);
    }
}
