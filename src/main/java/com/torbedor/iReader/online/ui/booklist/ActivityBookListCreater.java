package com.torbedor.iReader.online.ui.booklist;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.read.school.R;

import java.util.ArrayList;

import booklist.BookListSearchService;

/**
 * 新建书单：输入书单名创建（随后去添加书籍），或把书架上的一个分类整个建成书单。
 */
public class ActivityBookListCreater extends ActivityBase {
    /** The outcome of one create request. */
    interface CreateCallback {
        void onSuccess();

        void onError(int error, String msg);
    }

    /** A shelf folder row that got an answer: its prompt, and whether it became "update". */
    class AutoCreateItem {
        String promptText;
        int position;
        int updatePosition = -1;
        int promptPosition = -1;

        @Override
        public boolean equals(Object o) {
            return o instanceof AutoCreateItem && ((AutoCreateItem) o).position == position;
        }

        @Override
        public int hashCode() {
            return position;
        }
    }

    EditText inputView;
    View clearView;
    TextView promptView;
    ListView listView;
    String[] folderNames = new String[0];
    ArrayList<AutoCreateItem> autoCreateList;
    boolean creating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_create);
        inputView = (EditText) findViewById(R.id.search_edit_id);
        clearView = findViewById(R.id.book_list__search_book_result_view__clear_view);
        promptView = (TextView) findViewById(R.id.booklist_filter_prompt_create_booklist_dialog);
        listView = (ListView) findViewById(R.id.listView_lv);
        inputView.addTextChangedListener(new BookListNameWatcher(this));
        inputView.setOnEditorActionListener(new CreateEditorActionListener(this));
        clearView.setOnClickListener(new ClearTextListener(this));
        findViewById(R.id.submit_bt).setOnClickListener(new CreateButtonClickListener(this));
        folderNames = loadFolderNames();
        listView.setAdapter(new AutoCreateAdapter(this));
        listView.setOnItemClickListener(new BookListItemClickListener(this));
    }

    @Override
    public void assembleToolbar() {
        mToolbar.setTitle(R.string.book_list__general__create_to_book_list);
    }

    /** The names of the shelf's folders. */
    static String[] loadFolderNames() {
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = DBAdapter.getInstance().execRawQuery(
                "select distinct class from booklist where class is not null and class <> ?", new String[]{""});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            cursor.close();
        }
        return names.toArray(new String[0]);
    }

    /** The online books in the shelf folder, by book id. */
    static String[] folderBookIds(String folder) {
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor = DBAdapter.getInstance().execRawQuery(
                "select bookid from booklist where class = ? and bookid > 0", new String[]{folder});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ids.add(String.valueOf(cursor.getInt(0)));
            }
            cursor.close();
        }
        return ids.toArray(new String[0]);
    }

    /**
     * Creates the list name holding the books of the shelf folder (none for a typed name); then
     * opens the list (returnToList) or the add-book screen for it.
     */
    void createFolder(String name, String folder, boolean returnToList, CreateCallback callback) {
        if (creating) {
            return;
        }
        creating = true;
        APP.showProgressDialog(APP.getString(R.string.dealing_tip));
        BookListSearchService.getInstance().createBookList(1, name, "", folderBookIds(folder),
                new CreateResultHandler(this, callback, returnToList, name));
    }

    void showCreateError(TextView prompt, String msg) {
        prompt.setText(msg);
        prompt.setVisibility(View.VISIBLE);
    }

    /** A folder row got the service's answer msg: the row shows it. */
    void onFolderCreated(String msg, int position) {
        if (autoCreateList == null) {
            autoCreateList = new ArrayList<>();
        }
        AutoCreateItem item = new AutoCreateItem();
        item.promptText = msg;
        item.position = position;
        item.promptPosition = position;
        autoCreateList.remove(item);
        autoCreateList.add(item);
        ((AutoCreateAdapter) listView.getAdapter()).notifyDataSetChanged();
    }
}
