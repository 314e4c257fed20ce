package booklist;

public class BookListSearchService {
}
