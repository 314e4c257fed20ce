package monitor;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * Serves as a listFiles filter that also collects. Each file that is non-null, longer than zero
 * bytes, ends with the uploader's suffix and is readable is appended to the caller's list at the
 * moment it is accepted.
 */
class LogFileFilter implements FileFilter {
    final LogUploader uploader;
    final List collected;

    LogFileFilter(LogUploader uploader, List collected)
    {
        this.uploader = uploader;
        this.collected = collected;
    }

    @Override
    public boolean accept(File file)
    {
        boolean accepted = true;

        if (file == null) {
            accepted = false;
            return accepted;
        }

        if (file.length() <= 0L) {
            accepted = false;
            return accepted;
        }

        if (!file.getName().endsWith(uploader.fileSuffix)) {
            accepted = false;
            return accepted;
        }

        if (!file.canRead()) {
            accepted = false;
            return accepted;
        }

        // Because accepted files are added here, collectFiles can ignore the array that listFiles
        // returns.
        collected.add(file);
        return accepted;
    }
}
