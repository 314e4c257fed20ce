package constants;

import com.torbedor.iReader.app.URL;

/**
 * 偏好设置页地址
 */
public class VipUrlConstants {
    public static final String PREFERENCE_URL = URL.URL_PREFERENCE_GET;
}
