package bean;

/**
 * A teacher identification notice pushed by the server (fastjson bean).
 */
public class TeacherIdentifyInfo {
    public String userName;
    public String tip;
    public String buttonText;
}
