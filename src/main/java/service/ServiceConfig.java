package service;

import com.torbedor.iReader.DB.SPHelper;

/**
 * Which location and push services the server's config names, kept for the next start.
 */
public class ServiceConfig {
    private static final ServiceConfig sInstance = new ServiceConfig();

    public static ServiceConfig getInstance() {
        return sInstance;
    }

    public void setLocateService(String name) {
        SPHelper.getInstance().setString("service_locate", name);
    }

    public void setPushService(String name) {
        SPHelper.getInstance().setString("service_push", name);
    }
}
