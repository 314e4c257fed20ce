package messagecenter;

/**
 * One message of the list.
 */
public class MessageItem {
    public int id;
    public int isRead;
    public String type;
    public String title;
    public String content;
    public String url;
    public String pic;
    public long time;
}
