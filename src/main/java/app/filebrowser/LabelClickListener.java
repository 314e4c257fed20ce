package app.filebrowser;

/**
 * A tap on a list's pinned label.
 */
public interface LabelClickListener {
    void onLabelClick();
}
