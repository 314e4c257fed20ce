package booklistapi;

public interface BookListNetwork {
}
