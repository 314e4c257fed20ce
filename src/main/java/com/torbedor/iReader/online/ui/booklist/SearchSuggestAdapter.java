/*
 * Backs the suggestion list under the search box, showing history strings first and server
 * suggestions after them, each with an icon and the typed keyword highlighted. Positions below
 * history.length map to history and the rest map into suggestions, so getCount, getItem and
 * getView all read both arrays. updateSuggestions drops suggestions whose keyword already appears
 * in the current history, so setHistory has to be called before suggestions arrive for that filter
 * to apply.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchSuggestAdapter extends BaseAdapter {
    public SearchSuggestAdapter(Context context) {
        this.context = context;
    }

    /**
     * result must be non-null, since it becomes suggestions and getCount reads its length. E.g.
     * history {"a","b"} with suggestions a, c, b leaves only c.
     */
    public void updateSuggestions(String refKey, BookListModels.BookListSuggestion[] result) {
        keyword = refKey;
        if (history != null && result != null) {
            // Sized for the case of no duplicates; Arrays.copyOf below trims it to pos, the count
            // actually kept.
            BookListModels.BookListSuggestion[] uniqueSuggestions = new BookListModels.BookListSuggestion[result.length];
            int pos = 0;
            for (int i = 0; i < result.length; i++) {
                BookListModels.BookListSuggestion sug = result[i];
                int j = 0;
                for (j = 0; j < history.length; j++) {
                    // The comparison is exact and case-sensitive.
                    if (sug.keyword.equals(history[j])) {
                        break;
                    }
                }
                // j equals history.length only when the inner loop found no matching history
                // entry.
                if (j == history.length) {
                    uniqueSuggestions[pos] = sug;
                    pos++;
                }
            }
            result = Arrays.copyOf(uniqueSuggestions, pos);
        }
        this.suggestions = result;
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly as updateSuggestions.
     */
    public void setData(String refKey, BookListModels.BookListSuggestion[] result) {
        updateSuggestions(refKey, result);
    }

    public void reset() {
        clearAll();
    }

    /**
     * Empties both arrays but leaves keyword unchanged; SearchTextWatcher calls it on every edit
     * before requesting new suggestions.
     */
    public void clearAll() {
        suggestions = new BookListModels.BookListSuggestion[0];
        history = new String[0];
        notifyDataSetChanged();
    }

    /**
     * Null history becomes an empty array; suggestions already held are not re-filtered against
     * the new history.
     */
    public void setHistory(String refKey, String[] history) {
        keyword = refKey;
        this.history = history != null ? history : new String[0];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // History rows come first, so 2 history entries and 3 suggestions give a count of 5.
        return history.length + suggestions.length;
    }

    @Override
    public Object getItem(int position) {
        // History entries are returned as Strings and suggestion entries as BookListModels.BookListSuggestion
        // objects.
        if (history != null && history.length > 0 && position < history.length) {
            return history[position];
        }
        // E.g. position 3 with 2 history entries returns suggestions[1].
        return suggestions[position - (history == null ? 0 : history.length)];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused; text, icon and tag are all set below on every call, so nothing
        // stale carries over.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.book_list__search_suggest_item_view, parent, false);
        }
        TextView textView = (TextView) view
                .findViewById(R.id.searching_view__content_item_view__title);
        // The book icon is the default; history rows switch to the history icon and type 1
        // suggestions to the author icon.
        Drawable icon = context.getResources().getDrawable(R.drawable.book_list__search_suggest_item_view__book_icon);
        String key = null;
        if (position < history.length) {
            key = history[position];
            icon = context.getResources().getDrawable(R.drawable.searching_view__content_item_view__history_icon);
        } else {
            // Rebases the position into suggestions, e.g. position 4 with 2 history entries reads
            // suggestions[2].
            position = position - history.length;
            key = suggestions[position].keyword;
            if (suggestions[position].type == 1)//作者
            {
                icon = context.getResources().getDrawable(R.drawable.book_list__search_suggest_item_view__author_icon);
            }
        }

        // Highlighting is done by Util.searchKeyWords2Html against the stored keyword.
        CharSequence html = Util.searchKeyWords2Html(key, keyword);
        textView.setText(html);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // The tag carries the row's plain key; SuggestItemClickListener reads it to fill the input
        // and search.
        view.setTag(key);
        return view;
    }

    private SpannableString highlightKeywords(String text, String key) {
        SpannableString spanText = new SpannableString(text);
        try {
            Pattern p = Pattern.compile(key);
            Matcher m = p.matcher(spanText);
            while (m.find()) {
                int start = m.start();
                int stop = m.end();
                spanText.setSpan(new ForegroundColorSpan(Color.rgb(232, 85, 77)), start, stop,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (PatternSyntaxException e) {
        } catch (Throwable e) {
        }

        return spanText;
    }

    private Context context;
    /**
     * Starts empty rather than null so getCount works before any data arrives.
     */
    private BookListModels.BookListSuggestion[] suggestions = new BookListModels.BookListSuggestion[0];
    /**
     * The last keyword given to updateSuggestions or setHistory, used for highlighting.
     */
    private String keyword = "";
    private String[] history = new String[0];
}
