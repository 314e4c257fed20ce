package localbook;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

import java.io.File;

/**
 * A local document about to be opened, by its path.
 */
public class LocalBookItem {

    private final String path;
    private final int type;

    public LocalBookItem(String path) {
        this.path = path;
        type = new File(path).isDirectory() ? 24 : LocalFileItem.getType(path);
    }

    public String getPath() {
        return path;
    }

    /** The file name without extension. */
    public String getName() {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public String getOpenPath() {
        return path;
    }

    public boolean isEpub() {
        return type == 5 || type == 6 || type == 24;
    }

    public boolean isChm() {
        return type == 3;
    }

    public boolean isPdf() {
        return type == 12;
    }

    public boolean isOffice() {
        return LocalFileItem.isOffice(type);
    }
}
