package bean;

/**
 * A student reward pushed by the server (fastjson bean).
 */
public class StuRewardInfo {
    public String userName;
    public String title;
    public String description;
    public String cover;
    public String flowerCount;
    public long time;
    public String detailUrl;
}
