/*
 * Shows one book's details loaded from the database. The constructors inflate the layout and bind
 * the child views, then loadBook queries the book by ID. It fills in name, author, format,
 * location and file size, and draws the cover from a loaded bitmap or, failing that, from the book
 * name. Taps on summary, author, type and size go to BookDetailOnlineClickListener. Taps on cover
 * and location go to BookDetailNavClickListener. Both listeners read book, bookDir and listener
 * from this view, so loadBook and setListener determine what a tap does.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.SelectedView;
import com.torbedor.read.school.R;

import java.io.File;

import app.background.BookCoverKeys;

@SuppressLint("ViewConstructor")
public class BookDetailView extends FrameLayout {

    public interface OnBookClickListener {
        void onAction();
    }

    /**
     * Null when the query finds no book. Both click listeners check this before acting on a cover
     * or info tap.
     */
    public BookItem book;
    private TextView authorView;
    private String unknownText;
    public TextView nameView;
    private TextView typeView;
    private TextView sizeView;
    /**
     * Package-visible so the navigation listener can tell which view was tapped by comparing
     * references.
     */
    TextView locationView;
    private View placeholderView;
    private TextView summaryView;
    SelectedView coverView;
    /**
     * The parent folder of the book file; it is passed as Path when the local-file fragment opens.
     */
    String bookDir;
    OnBookClickListener listener;
    /**
     * Field initializers run before the constructor body, so both listeners exist by the time
     * initViews attaches them.
     */
    private OnClickListener infoClickListener = new BookDetailOnlineClickListener(this);
    private OnClickListener navigationClickListener = new BookDetailNavClickListener(this);

    public BookDetailView(Context context,  Long bookID) {
        super(context);
        this.initViews(context);
        this.loadBook(bookID);
    }

    public BookDetailView(Context context, AttributeSet attrs,  Long bookID) {
        super(context, attrs);
        this.initViews(context);
        this.loadBook(bookID);
    }

    public BookDetailView(Context context, AttributeSet attrs, int defStyle,  Long bookID) {
        super(context, attrs, defStyle);
        this.initViews(context);
        this.loadBook(bookID);
    }

    private void initViews(Context context) {
        // Fallback text used for a missing author, name, format, page title, charset or file size.
        this.unknownText = context.getResources().getString(R.string.book_detail_unknow_info);
        ViewGroup bookdetailview = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.book_detail_view, this, true);
        this.nameView = (TextView) bookdetailview.findViewById(R.id.bookdetaild_name);
        this.authorView = (TextView) bookdetailview.findViewById(R.id.bookdetaild_author);
        this.typeView = (TextView) bookdetailview.findViewById(R.id.bookdetaild_type);
        this.sizeView = (TextView) bookdetailview.findViewById(R.id.bookdetaild_filelength);
        this.locationView = (TextView) bookdetailview.findViewById(R.id.bookdetaild_location);
        this.summaryView = (TextView) bookdetailview.findViewById(R.id.bookdetaild_summary);
        this.coverView = (SelectedView) bookdetailview.findViewById(R.id.Cover_detail_image);
        // The summary always gets the info listener. Author, type and size get it only in
        // loadBook, when the book has a positive online ID.
        this.summaryView.setOnClickListener(infoClickListener);
        this.coverView.setOnClickListener(navigationClickListener);
    }

    /**
     *  加载数据生成界面视图
     *
     */
    @SuppressLint({"DefaultLocale", "SdCardPath", "RtlHardcoded"})
    public void loadBook( Long bookID) {
        // A missing book returns early and leaves the inflated layout unfilled.
        book = DBAdapter.getInstance().queryBook( bookID);
        if (book == null) {
            return;
        }
        // Cartoon books and types 26 and 27 hide the location row.
        if (CartoonBookUtil.isCartoonBook(book) || (book != null && book.mType == 26) || book.mType == 27) {
            locationView.setVisibility(View.GONE);
        }
        // Books without a positive online ID cannot open an online page, so the summary is hidden
        // instead.
        if (book != null && book.mBookID > 0) {
            this.authorView.setOnClickListener(this.infoClickListener);
            this.typeView.setOnClickListener(this.infoClickListener);
            this.sizeView.setOnClickListener(this.infoClickListener);
        } else {
            this.summaryView.setVisibility(GONE);
        }
        if (book == null) {
            return;
        }
        File filePath = new File(book.mFile);
        this.bookDir = filePath.getParent();
        // The cover path is the local cover file if it exists, otherwise the download-icon path
        // keyed by book type and book ID.
        String coverPath = PATH.getBookCoverPath(book.mFile);
        if (!FILE.isExist(coverPath)) {
            coverPath = FileDownloadConfig.getDownloadFullIconPathHashCode(BookCoverKeys.getKey(book.mType, book.mBookID));
        }
        // This writes into the queried book object, and only when it has no cover path of its own.
        if (StringUtil.isEmpty(book.mCoverPath)) {
            book.mCoverPath = coverPath;
        }
        // An empty URL leaves the bitmap null, so the name is drawn on the cover instead.
        String coverUrl = (book.mType == 12 && coverPath.equals(book.mCoverPath)) ? "" : book.mCoverPath;// PDF类型封面 不从服务器下载
        Bitmap coverBitmap;
        if (book == null || TextUtils.isEmpty(coverUrl)) {
            coverBitmap = null;
        } else {
            // Loaded at the shelf's cover size.
            coverBitmap = VolleyLoader.getInstance().get(coverUrl, BookImageView.coverWidth, BookImageView.coverHeight);
        }
        // 加载显示数据
        if (BitmapUtil.isInvalid(coverBitmap)) {
            coverView.setFont(book.mName, 0);
        }
        coverView.setNameTopPadding(Util.dipToPixel(getContext(), 8));
        coverView.setSrcBitmap(coverBitmap);
        coverView.setSelectedGravity(Gravity.TOP | Gravity.RIGHT);
        coverView.changeSelectedStatus(true);
        nameView.setText(formatName(book.mName));
        // The resource string is a format with markup, and fromHtml renders that markup in the
        // TextView.
        String authorDisplay = String.format(APP.getString(R.string.bookshelf__detial_view__author),orDefault( book.mAuthor ));
        authorView.setText(Html.fromHtml(authorDisplay));
        String typeDisplay = String.format(APP.getString(R.string.bookshelf__detial_view__format), orDefault( formatTypeName( book.mType )));
        typeView.setText(Html.fromHtml(typeDisplay));
        //locationView
        String unknowLocation;
        // A file with no parent folder shows the undownloaded text in the tertiary colour and is
        // not clickable. Otherwise the location text uses the secondary colour and opens the
        // folder on tap.
        if (filePath.getParent() == null) {
            unknowLocation = APP.getString(R.string.bookshelf_sync_undownload_location_720);
            locationView.setTextColor(getResources().getColor(R.color.color_common_text_tertiary));
        } else {
            unknowLocation = APP.getString(R.string.book_detail_location);
            locationView.setTextColor(getResources().getColor(R.color.color_common_text_secondary));
            locationView.setOnClickListener(navigationClickListener);
        }
        String sizeValue;
        // Paths under app-private storage switch the text to phone memory but keep the colour and
        // click listener chosen above.
        if(book.mFile!=null && book.mFile.startsWith("/data/data/")){
            unknowLocation = APP.getString(R.string.phone_memory);
        }
        locationView.setText(unknowLocation);

        // Fills the book object's last page title; this view does not display it.
        if (book.mLastPageTitle == null) {
            book.mLastPageTitle = unknownText;
        }
        int charsetRes = R.array.charset_array;
        int charsetVal = R.array.charset_value;
        // Type 2 looks up its charset in the UMD arrays. Each value array is parallel to a label
        // array, so the index found among the values picks the label. Index -1 keeps the raw
        // charset.
        if (2 == book.mType) {
            charsetRes = R.array.umd_charset_array;
            charsetVal = R.array.umd_charset_value;
        }

        int charsetIndex = Util.getResArrayIndex(getContext(), charsetVal, book.mCharset);
        sizeValue = book.mCharset;
        if (charsetIndex >= 0) {
            sizeValue = getContext().getResources().getStringArray(charsetRes)[charsetIndex];

        }
        if (sizeValue == null)
            sizeValue = unknownText;
        String currentType = "";
        // For example, 512000 bytes gives 500.00KB, and 1572864 bytes gives 1536 KB, which is
        // shown as 1.50MB. String.format uses the default locale, so the decimal separator can
        // differ.
        if (filePath.exists()) {
            long totalSize = filePath.length();
            double kb = (totalSize / 1024.0);
            String totalSizeValue = kb < 1024 ? String.format("%.2fKB", kb) : String.format("%.2fMB", (kb / 1024));
            currentType += totalSizeValue;
        } else {
            currentType += getContext().getResources().getString(R.string.book_detail_unknow_info);
        }
        String sizeDisplay = String.format(APP.getString(R.string.bookshelf__detial_view__size), currentType);
        sizeView.setText(Html.fromHtml(sizeDisplay));
    }

    /**
     * 处理信息默认值
     * 
     * @param origin
     * @return
     */
    private String orDefault(String origin) {
    	// Null or empty returns the unknown text; a whitespace-only string is returned as it is.
    	if (origin == null || origin.equals("")) {
    		return unknownText;
    	}
    	return origin;
    }

    /**
     * 格式化书名，添加书名号
     * @param bookName
     * @return
     */
    private String formatName(String bookName) {
    	// For example, with type 26, "Dream" becomes "《Dream》", while "《Dream》" is returned
    	// unchanged.
    	if (StringUtil.isBlank(bookName)) {
    		return unknownText;
    	}
        // 类型26、27以外的书名不作处理
        if ( book.mType != 26 && book.mType != 27) {
            return bookName;
        }
        // 书名已经包含《》字样，不作处理
    	if (bookName.startsWith("《")) {
    		return bookName;
    	}
    	return "《" + bookName + "》";
    }

    /**
     * 格式化文件类型名，可用于显示用户
     * @param type
     * @return
     */
    private String formatTypeName(int type) {
    	// Unlisted types return the unknown text. Types 5 and 24 both give EPUB, and types 9 and
    	// 10 both give EBK3.
    	String result = unknownText;
    	switch (type) {
			case 1:
                // Type 1 shows the file's own extension in upper case, or TXT when there is none.
                result = FILE.getExt(book.mFile);
                if(!TextUtils.isEmpty(result)){
                    result=result.toUpperCase();
                }else{
                    result="TXT";
                }
				break;
			case 2:
				result = "UMD";
				break;
			case 3:
				result = "CHM";
				break;
			case 4:
				result = "HTM";
				break;
			case 5:
				result = "EPUB";
				break;
            case 25:
                result = "MOBI";
                break;
			case 6:
				result = "IMG";
				break;
			case 7:
				result = "PDB";
				break;
			case 8:
				result = "EBK2";
				break;
			case 9:
				result = "EBK3";
				break;
			case 10:
				result = "EBK3";
				break;
			case 16:
				result = "WPS";
				break;
			case 17:
				result = "XLS";
				break;
			case 18:
				result = "XLSX";
				break;
			case 14:
				result = "DOC";
				break;
			case 15:
				result = "DOCX";
				break;
			case 19:
				result = "ET";
				break;
			case 20:
				result = "PPT";
				break;
			case 21:
				result = "PPTX";
				break;
			case 22:
				result = "DPS";
				break;
			case 12:
				result = "PDF";
				break;
			case 24:
				result = "EPUB";
				break;
			
			default:
				break;
		}
    	return result;
    }

    public void setListener(OnBookClickListener listener) {
        this.listener = listener;
    }

}
