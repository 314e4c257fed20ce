package app.reader.chapters;

/** The two-way switch of the catalog between its lists: option 1 the bookmarks, 2 the notes. */
interface OptionSelectListener {
    void onOptionSelected(int id);
}
