package com.torbedor.iReader.read.Book;

import android.net.Uri;
import android.text.TextUtils;

import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import org.apache.tika.parser.microsoft.chm.ChmExtractor;
import org.apache.tika.parser.microsoft.chm.DirectoryListingEntry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The pages of an HTML book: the opened HTML file, then the other HTML files of its folder in name
 * order, each a chapter, addressed by file:// URL. A CHM's or an EPUB's pages are taken out once
 * into a folder of the app's own (a CHM's HTML pages in its order, an EPUB's in its spine's); none
 * when the book can't be read. Positions are chapter indexes as text.
 */
public class BookPageController {
    /** The list of a taken-out book's pages in its folder, written last. */
    private static final String PAGE_LIST = ".pages";
    private final ArrayList<File> mPages = new ArrayList<>();
    private int mCurrentId;
    private ArrayList<ChapterItem> mChapters;

    public BookPageController(String path) {
        File file = new File(path);
        String type = file.getName().toLowerCase();
        if (type.endsWith(".chm") || type.endsWith(".epub")) {
            String dir = PATH.getBookCachePathName(path) + "/";
            try {
                if (!FILE.isExist(dir + PAGE_LIST)) {
                    List<String> pages = type.endsWith(".chm") ? takeOutChm(file, dir) : takeOutEpub(file, dir);
                    FILE.writePathContent(dir + PAGE_LIST, TextUtils.join("\n", pages));
                }
                for (String page : FILE.read(dir + PAGE_LIST).split("\n")) {
                    if (!page.isEmpty()) {
                        mPages.add(new File(dir + page));
                    }
                }
            } catch (Exception e) {
                LOG.e(e);
            }
            return;
        }
        File dir = file.isDirectory() ? file : file.getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        if (isPage(file.getName())) {
            mPages.add(file);
        }
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                if (isPage(f.getName()) && !f.equals(file)) {
                    mPages.add(f);
                }
            }
        }
    }

    /** Writes the CHM's files into the folder; gives its HTML pages. */
    private static List<String> takeOutChm(File book, String dir) throws Exception {
        ChmExtractor chm;
        try (InputStream in = new FileInputStream(book)) {
            chm = new ChmExtractor(in);
        }
        List<String> pages = new ArrayList<>();
        for (DirectoryListingEntry entry : chm.getChmDirList().getDirectoryListingEntryList()) {
            String name = entry.getName();
            if (name.startsWith("/") && !name.endsWith("/") && !name.startsWith("/#") && !name.startsWith("/$")) {
                ensureWritten(FILE.writeFile(chm.extractChmEntry(entry), inside(dir, name.substring(1))), name);
                if (isPage(name)) {
                    pages.add(name.substring(1));
                }
            }
        }
        return pages;
    }

    /** Writes the EPUB's files into the folder; gives the pages of its spine (from its OPF). */
    private static List<String> takeOutEpub(File book, String dir) throws Exception {
        try (ZipFile zip = new ZipFile(book)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (!entry.isDirectory()) {
                    ensureWritten(FILE.writeFile(zip.getInputStream(entry), inside(dir, entry.getName())), entry.getName());
                }
            }
        }
        String opf = ((Element) xml(dir + "META-INF/container.xml").getElementsByTagNameNS("*", "rootfile").item(0)).getAttribute("full-path");
        Document doc = xml(dir + opf);
        HashMap<String, String> hrefs = new HashMap<>();
        NodeList items = doc.getElementsByTagNameNS("*", "item");
        for (int i = 0; i < items.getLength(); i++) {
            hrefs.put(((Element) items.item(i)).getAttribute("id"), ((Element) items.item(i)).getAttribute("href"));
        }
        List<String> pages = new ArrayList<>();
        NodeList spine = doc.getElementsByTagNameNS("*", "itemref");
        for (int i = 0; i < spine.getLength(); i++) {
            pages.add(opf.substring(0, opf.lastIndexOf('/') + 1) + Uri.decode(hrefs.get(((Element) spine.item(i)).getAttribute("idref"))));
        }
        return pages;
    }

    /** The path of an entry in the folder; throws when the entry's name leads out of it. */
    private static String inside(String dir, String name) throws IOException {
        if (!new File(dir, name).getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator)) {
            throw new IOException("outside folder: " + name);
        }
        return dir + name;
    }

    private static void ensureWritten(boolean written, String name) throws IOException {
        if (!written) {
            throw new IOException("not written: " + name);
        }
    }

    private static boolean isPage(String name) {
        return name.toLowerCase().matches(".*\\.html?");
    }

    private static Document xml(String path) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new File(path));
    }

    public int getCurrentId() {
        return mCurrentId;
    }

    public void setCurrentId(int id) {
        mCurrentId = id;
    }

    public String getUrlById(int id) {
        return id >= 0 && id < mPages.size() ? "file://" + mPages.get(id).getAbsolutePath() : null;
    }

    /** One chapter per page file, named after the file. */
    public ArrayList<ChapterItem> getChapterList(boolean refresh) {
        if (mChapters == null || refresh) {
            mChapters = new ArrayList<>();
            for (int i = 0; i < mPages.size(); i++) {
                mChapters.add(new com.torbedor.iReader.read.ui.ChapterTree.ChapterTreeItem(mPages.get(i).getName().replaceFirst("\\.[^.]*$", ""), i, ChapterItem.DEFAULT_LEVEL, false));
            }
        }
        return mChapters;
    }

    /** The page a chapter starts on: its own. */
    public int getChapterPosition(int chapterIndex) {
        return chapterIndex;
    }

    /** The page of a stored position (a page index as text); 0 when unreadable. */
    public int getChapterPosition(String position) {
        try {
            return Integer.parseInt(position);
        } catch (Exception e) {
            return 0;
        }
    }

    public void refresh() {
    }
}
