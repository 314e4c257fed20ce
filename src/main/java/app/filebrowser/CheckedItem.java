package app.filebrowser;

import localfile.LocalFileItem;

/**
 * Pairs a list item with a checked flag and holds no logic.
 */
public class CheckedItem {
    public LocalFileItem item;
    public boolean checked;
}
