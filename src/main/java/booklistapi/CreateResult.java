package booklistapi;

/**
 * The answer to creating a book list: the new list's id (data) and how many lists were made
 * (count; many books are split into several lists).
 */
public class CreateResult<T> {
    public int count;
    public T data;
}
