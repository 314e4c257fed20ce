package app.util;

public class UrlBuilder {
}
