package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.bookshelf.ui.BookSHUtil;

/**
 * The book list edit panel: type 1 edits the list's name and introduction (BookListContent),
 * type 2 a book's description (Content). Done hands the text to IBookListClickListener.
 */
public class WindowBookListEdit extends WindowBase {

    public static class Content {
        public String description;
    }

    public static class BookListContent extends Content {
        public String name;
    }

    public interface IBookListClickListener {
        void onClickComplete(Content content);

        void onClickCancel();
    }

    private int currentType;
    private String bookListName = "";
    private String introduce = "";
    private IBookListClickListener listener;
    private TextView titleFilterPrompt;
    private TextView contentFilterPrompt;

    public WindowBookListEdit(Context context) {
        super(context);
        titleFilterPrompt = new TextView(context);
        contentFilterPrompt = new TextView(context);
        titleFilterPrompt.setVisibility(GONE);
        contentFilterPrompt.setVisibility(GONE);
    }

    public void setCurrentType(int type) {
        currentType = type;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setBookListName(String name) {
        bookListName = name;
    }

    public void setIntruduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIBookListClickListener(IBookListClickListener listener) {
        this.listener = listener;
    }

    public TextView getTitlefilterPromptTv() {
        return titleFilterPrompt;
    }

    public TextView getContentfilterPromptTv() {
        return contentFilterPrompt;
    }

    @Override
    public void build(int id) {
        super.build(id);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText nameEdit = new EditText(getContext());
        final EditText descriptionEdit = new EditText(getContext());
        nameEdit.setText(bookListName);
        descriptionEdit.setText(introduce);
        BookSHUtil.removeFromParent(titleFilterPrompt);
        BookSHUtil.removeFromParent(contentFilterPrompt);
        if (currentType == 1) {
            content.addView(nameEdit);
            content.addView(titleFilterPrompt);
        }
        content.addView(descriptionEdit);
        content.addView(contentFilterPrompt);
        LinearLayout actions = new LinearLayout(getContext());
        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickCancel();
            }
        });
        TextView done = new TextView(getContext());
        done.setText("完成");
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Content result;
                if (currentType == 1) {
                    BookListContent list = new BookListContent();
                    list.name = nameEdit.getText().toString();
                    result = list;
                } else {
                    result = new Content();
                }
                result.description = descriptionEdit.getText().toString();
                if (listener != null) listener.onClickComplete(result);
            }
        });
        actions.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        actions.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(actions);
        addButtom(content);
    }
}
