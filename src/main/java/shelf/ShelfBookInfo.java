package shelf;

public class ShelfBookInfo {
}
