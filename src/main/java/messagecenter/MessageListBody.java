package messagecenter;

import java.util.List;

/**
 * Body of a list reply: the messages and the paging.
 */
public class MessageListBody {
    private final List<MessageItem> messages;
    private final PageInfo pageInfo;

    public MessageListBody(List<MessageItem> messages, PageInfo pageInfo) {
        this.messages = messages;
        this.pageInfo = pageInfo;
    }

    public List<MessageItem> getMessages() {
        return messages;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
