package app.reader.chapters;

public class ContextProvider {
}
