package gifts;

import readtype.ReadTypeHelper;

/** Gifts sent to an author from the reader. */
public class GiftManager {
    /** A gift just sent, as the gift page returned it. */
    public static class ReadTypeListener implements ReadTypeHelper.ReadTypeListener {
        public int giftId;
        public String image;
        public String userName;
        public String userNick;
        public int commentStyle;
        public String defaultComment;
        public String giftName;
        public int arc;
    }
}
