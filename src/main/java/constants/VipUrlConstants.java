package constants;

import com.torbedor.iReader.app.URL;

/**
 * 偏好设置页地址
 */
public class VipUrlConstants {
    public static final String PREFERENCE_URL = URL.URL_PREFERENCE_GET;
    /** The VIP page (the same page as the "mine" tab's VIP entry). */
    public static final String VIP_URL = com.torbedor.iReader.mine.MineData.URL_VIP_K12;
}
