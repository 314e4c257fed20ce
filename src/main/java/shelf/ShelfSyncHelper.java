package shelf;

public class ShelfSyncHelper {
}
