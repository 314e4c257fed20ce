package app.vote;

/** The vote state of a chapter: whether its vote shows, until when, how many voted and if the reader did. */
public class VoteEntity {
    public String bookId;
    public int chapterId;
    public int expire;
    public int isShow;
    public long time;
    public int count;
    public boolean voted;
}
