package booklistapi;

public class PagedResult {
}
