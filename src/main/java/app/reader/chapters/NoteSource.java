package app.reader.chapters;

public class NoteSource {
}
