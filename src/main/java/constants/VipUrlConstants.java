package constants;

import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;

/**
 * 偏好设置页地址
 */
public class VipUrlConstants {
    public static final String PREFERENCE_URL = DynamicPluginLauncher.getPagePath("SelectCategoryFragment");
    /** The VIP page (the same page as the "mine" tab's VIP entry). */
    public static final String VIP_URL = com.torbedor.iReader.mine.MineData.URL_VIP_K12;
}
