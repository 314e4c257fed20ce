/*
 * Shows a panel when reading reaches the end of a chapter, or of the whole book when endMode is
 * set, and reports its appearance and disappearance to an EndOfBookListener. The panel never
 * attaches or detaches its own view; it hands panelView to onPanelShown and onPanelHidden. show()
 * inflates the layout once and wires the shared click and touch listeners. Each show() call then
 * builds a fresh gesture detector and back-key listener. Swiping right or pressing back calls
 * hide(), and PanelClickListener reads readBook, endMode and listener directly. setListener should
 * come before the first show(), and show() before hide(), because hide() reads panelView.
 */
package com.torbedor.iReader.read.ui;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.read.school.R;

public final class EndOfBookPanel {
    private LayoutInflater inflater;
    BookData readBook;

    private ViewGroup panelView;
    private TextView titleText;
    private Button goButton;
    private TextView moreBookText;
    private TextView shareText;

    private BackKeyListener keyListener;
    /**
     * Set by show() and cleared by hide(); while true, further show() calls skip the slide-in
     * animation and the onPanelShown callback.
     */
    private boolean shown = false;

    // 过了最后一章
    boolean endMode;

    EndOfBookListener listener;
    PanelGestureDetector gestureDetector;

    /**
     * With this constructor, endMode defaults to true.
     */
    public EndOfBookPanel(LayoutInflater inflater, BookData book) {
        this.inflater = inflater;
        this.readBook = book;
        endMode = true;
    }

    public EndOfBookPanel(LayoutInflater inflater, BookData book, boolean endMode) {
        this.inflater = inflater;
        this.readBook = book;
        this.endMode = endMode;
    }

    @SuppressLint("InflateParams")
    public void show() {
        // Inflation and listener wiring happen only on the first call, so later calls reuse the
        // same views and listeners.
        if (panelView == null) {
            panelView = (ViewGroup) inflater.inflate(R.layout.read_more_book, null);
            titleText = (TextView) panelView.findViewById(R.id.cui_s_id);
            goButton = (Button) panelView.findViewById(R.id.more_good_book_id);
            moreBookText = (TextView) panelView.findViewById(R.id.more_book);
            shareText = (TextView) panelView.findViewById(R.id.weixin_share);
            moreBookText.setOnClickListener(clickListener);
            shareText.setOnClickListener(clickListener);
            moreBookText.setOnClickListener(clickListener);
            goButton.setOnClickListener(clickListener);
            panelView.setOnTouchListener(touchListener);
        }

        // PanelTouchListener reads this field, so show() must run before any touch reaches the
        // panel.
        gestureDetector = new PanelGestureDetector(new SwipeBackListener());
        keyListener = new BackKeyListener();
        panelView.setOnKeyListener(keyListener);

        // The chapter-end title is always set first; endMode then overwrites it and changes the
        // button text.
        titleText.setText(APP.getString(R.string.read_book_end_chap));

        if (endMode) {
            goButton.setText(R.string.more_book_other_read);
            moreBookText.setVisibility(View.GONE);
            titleText.setText(APP.getString(R.string.read_book_end));
        }
        // If no listener is set yet, shown still becomes true below, so a later show() after
        // setListener will not animate or call onPanelShown.
        if (!shown && listener != null) {
            panelView.setAnimation(AnimationUtils.loadAnimation(panelView.getContext(), R.anim.push_left_in));
            listener.onPanelShown(panelView);
        }
        shown = true;
    }

    public void hide() {
        // While the view's animation has started, hide() returns without clearing shown or
        // notifying the listener.
        Animation animation = panelView.getAnimation();
        if (animation != null && animation.hasStarted()) {
            return;
        }
        shown = false;
        if (listener != null) {
            listener.onPanelHidden(panelView);
        }
    }

    public void setListener(EndOfBookListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null until show() has run at least once.
     */
    public View.OnKeyListener getKeyListener() {
        return keyListener;
    }

    /**
     * A scroll hides the panel only if it moves rightward by more than 50 px, with less than 50 px
     * of vertical drift. For example, from (100, 300) to (180, 320) the x gain is 80 and the y
     * drift is 20, so the panel hides. Leftward scrolls are ignored, and any exception is
     * swallowed.
     */
    private class SwipeBackListener extends GestureDetector.SimpleOnGestureListener {
        public SwipeBackListener() {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                if ((e1.getX() < e2.getX()) && (Math.abs(e2.getX() - e1.getX()) > 50.0f)
                        && (Math.abs(e2.getY() - e1.getY()) < 50.0f)) {
                    hide();
                }
            } catch (Exception e) {
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    class PanelGestureDetector extends GestureDetector {

        public PanelGestureDetector(OnGestureListener listener) {
            super(listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Created during construction with this panel, so both listeners outlive repeated show()
     * calls.
     */
    private View.OnClickListener clickListener = new PanelClickListener(this);

    private View.OnTouchListener touchListener = new PanelTouchListener(this);

    private class BackKeyListener implements View.OnKeyListener {
        private BackKeyListener() {
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hide();
            }
            return true;
        }
    }

    /**
     * onMoreBookClick is fired by PanelClickListener; the shown and hidden callbacks receive the
     * inflated panel view.
     */
    public interface EndOfBookListener {
        public void onMoreBookClick();
        public void onPanelShown(ViewGroup viewGroup);
        public void onPanelHidden(ViewGroup viewGroup);
    }
}
