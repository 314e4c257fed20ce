package bean;

/**
 * A teacher identification result pushed by the server (fastjson bean); userId is set when the
 * identification succeeded.
 */
public class TeacherIdentifyInfo {
    public String userId;
    public String userName;
    public String tip;
    public String buttonText;
}
