package model;

/**
 * What the page at a book's end links to: a title and the url of the page.
 */
public class TailInfo {
    public String title;
    public String url;
}
