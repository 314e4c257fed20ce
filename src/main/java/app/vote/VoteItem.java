package app.vote;

/** A vote of the reader not yet sent: the chapter and the value given. */
public class VoteItem {
    public int chapterId;
    public int value;

    public VoteItem(int chapterId, int value) {
        this.chapterId = chapterId;
        this.value = value;
    }
}
