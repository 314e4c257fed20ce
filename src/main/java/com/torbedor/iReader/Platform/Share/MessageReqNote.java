package com.torbedor.iReader.Platform.Share;

/**
 * A reading note (idea) shared as a card: the book and chapter it belongs to, cover and kind.
 */
public class MessageReqNote extends MessageReqImage {
    public String mBookName;
    public String mBookId;
    public String mChapterId;
    public String mAuthor;
    public String mBookUrl;
    public String mIconPath;
    public int mVoteNum;
    public int mNoteType;

    public MessageReqNote(String title, String content, String summary, String pos, String type, String imageURL) {
        super(title, content, summary, pos, type, imageURL);
    }
}
