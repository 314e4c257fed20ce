package booklistapi;

/**
 * A page of the book list service's answers: the items of page (of pageCount) and the number of
 * all results (total, also as totalCount).
 */
public class PagedResult<T> {
    public int page;
    public int pageCount;
    public int total;
    public int totalCount;
    public T items;
}
