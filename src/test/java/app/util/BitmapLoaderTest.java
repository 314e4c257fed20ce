package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** A picture file loaded at a size asked for. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aFileLoadsScaledToTheWidthAskedFor() throws Exception {
        File png = tmp.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap loaded = BitmapLoader.decodeFile(png, Bitmap.Config.ARGB_8888, 10, 0);
        assertNotNull(loaded);
        assertEquals(10, loaded.getWidth());
        assertEquals(5, loaded.getHeight());
    }

    /** a loaded file is closed again: no descriptor of the process is left on it */
    @Test
    public void aLoadedFileIsClosed() throws Exception {
        File png = tmp.newFile("closed.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(BitmapLoader.decodeFile(png, Bitmap.Config.ARGB_8888, 10, 0));
        assertNotNull(BitmapLoader.decodeFilePath(png.getPath(), Bitmap.Config.ARGB_8888, 0, 0));
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(png.getCanonicalPath(), fd.getCanonicalPath());
        }
    }
}
