package flip;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * The moving mark over a playing audio book's cover icon: three bars whose heights swing while
 * it runs. The shelf pauses it while hidden.
 */
public class BookFlipOverlay {

    private final View view;
    private final float scale;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private boolean running;
    private boolean paused;

    public BookFlipOverlay(View view, float scale) {
        this.view = view;
        this.scale = scale;
        paint.setColor(0xffffffff);
    }

    public void setBounds(Rect rect) {
        if (rect != null) {
            bounds.set(rect);
        }
    }

    public void start() {
        running = true;
        if (view != null) {
            ViewCompat.postInvalidateOnAnimation(view);
        }
    }

    public void stop() {
        running = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (running) {
            start();
        }
    }

    public void draw(Canvas canvas) {
        long now = AnimationUtils.currentAnimationTimeMillis();
        float barWidth = bounds.width() / 5f;
        for (int i = 0; i < 3; i++) {
            double phase = running && !paused ? (now / 150.0) + i * 1.3 : i;
            float height = bounds.height() * (0.35f + 0.65f * (float) Math.abs(Math.sin(phase)));
            float left = bounds.left + barWidth * (2 * i);
            canvas.drawRect(left, bounds.bottom - height, left + barWidth * scale / Math.max(scale, 1f), bounds.bottom, paint);
        }
        if (running && !paused && view != null) {
            ViewCompat.postInvalidateOnAnimation(view);
        }
    }
}
