package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The picture of a book while it is dragged, standing over the window and following the finger;
 * addedToShelf is set once it has landed on the shelf.
 */
public class BookDragView extends ImageView {

    /** A drag let go over no target ended (the picture went back to its cell). */
    public interface DragEndCallback {
        void onDragEnd();
    }

    static final int DURATION = 200;

    public boolean addedToShelf;
    boolean active;
    /** Cleared once the book is let go outside its folder: it no longer follows the finger there. */
    boolean dropEnabled = true;

    private ShelfListeners.DragViewCallback dragViewCallback;
    private DragEndCallback dragEndCallback;
    private float offsetX, offsetY;

    public BookDragView(Context context) {
        super(context);
    }

    public void setDragViewCallback(ShelfListeners.DragViewCallback callback) {
        dragViewCallback = callback;
    }

    public void setDragEndCallback(DragEndCallback callback) {
        dragEndCallback = callback;
    }

    /** Shows a picture of source at its place; (x, y) is the touch inside source. */
    void show(View source, float x, float y) {
        ViewGroup host = (ViewGroup) source.getRootView();
        if (source.getWidth() > 0 && source.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            source.draw(new Canvas(bitmap));
            setImageBitmap(bitmap);
        }
        int[] at = new int[2];
        source.getLocationInWindow(at);
        offsetX = x;
        offsetY = y;
        setX(at[0]);
        setY(at[1]);
        host.addView(this, new FrameLayout.LayoutParams(source.getWidth(), source.getHeight()));
        active = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (dragViewCallback != null) {
                    dragViewCallback.onDragReleased(1);
                }
            }
        });
    }

    /** Follows the finger, at (x, y) of the window. */
    void moveTo(float x, float y) {
        setX(x - offsetX);
        setY(y - offsetY);
    }

    /** Goes back to the cell target (when shown), then tells the drag end callback and runs done. */
    void returnTo(View target, final Runnable done) {
        int[] at = new int[2];
        if (target != null) {
            target.getLocationInWindow(at);
        }
        animate().x(target != null ? at[0] : getX()).y(target != null ? at[1] : getY()).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (dragEndCallback != null) {
                            dragEndCallback.onDragEnd();
                        }
                        if (done != null) {
                            done.run();
                        }
                    }
                });
    }

    /** Shrinks into the cell target, then tells action it was reached (2). */
    void dropOn(View target, final ShelfListeners.FolderActionCallback action) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        animate().x(at[0]).y(at[1]).scaleX(0.5f).scaleY(0.5f).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        action.onFolderAction(2);
                    }
                });
    }

    /** Ends the drag: the picture goes. */
    void finish(int mode) {
        active = false;
        dismiss();
    }

    void dismiss() {
        animate().cancel();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
