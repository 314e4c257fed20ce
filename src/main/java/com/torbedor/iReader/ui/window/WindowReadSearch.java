package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.read.Search.SearchItem;
import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.read.school.R;

/**
 * The in-book search panel: a keyword box (its last keyword kept) and the list of results the
 * Searcher finds. The Searcher's listener calls onSearchStart/OK/End/Change.
 */
public class WindowReadSearch extends WindowBase {
    private static final String PREF = "read_search";

    public boolean mIsScreenPortrait = true;
    public ArrayAdapter<SearchItem> mSearchBaseAdapter;
    private final Searcher searcher;
    private EditText input;
    private TextView status;
    private ListView list;
    private AdapterView.OnItemClickListener itemClickListener;

    public WindowReadSearch(Context context, Searcher searcher) {
        super(context);
        this.searcher = searcher;
        mSearchBaseAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public void build(int id) {
        super.build(id);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(getResources().getColor(R.color.color_common_theme_background));
        input = new EditText(getContext());
        input.setSingleLine();
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString().trim());
                return true;
            }
        });
        status = new TextView(getContext());
        list = new ListView(getContext());
        list.setAdapter(mSearchBaseAdapter);
        list.setOnItemClickListener(itemClickListener);
        content.addView(input);
        content.addView(status);
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addTitleBar(content);
    }

    /**
     * Starts a search for a non-empty keyword and keeps it for next time.
     */
    void search(String keyword) {
        if (keyword.length() == 0) return;
        prefs().edit().putString("keyword", keyword).apply();
        mSearchBaseAdapter.clear();
        searcher.search(keyword);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public void loadSearchRecord() {
        if (input != null) {
            input.setText(prefs().getString("keyword", ""));
            input.setSelection(input.getText().length());
        }
    }

    public void setContentPadding(int bottom) {
        setPadding(0, 0, 0, bottom);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
        if (list != null) list.setOnItemClickListener(listener);
    }

    public void hideInput() {
        if (input != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    public void onSearchStart() {
        if (status != null) status.setText("正在搜索…");
    }

    public void onSearchChange() {
        mSearchBaseAdapter.clear();
        mSearchBaseAdapter.addAll(searcher.getItems());
    }

    /**
     * A part of the book was searched; more may follow.
     */
    public void onSearchOK() {
        onSearchChange();
        if (status != null) status.setText("共" + mSearchBaseAdapter.getCount() + "个结果");
    }

    public void onSearchEnd(boolean ok) {
        onSearchChange();
        if (status != null) {
            status.setText(mSearchBaseAdapter.getCount() == 0 ? "没有找到相关内容" : "共" + mSearchBaseAdapter.getCount() + "个结果");
        }
    }
}
