/*
 * Loads the resource ids of a typed array once, then plays them as an ImageView background through
 * one self-reposting Runnable on a main-looper Handler. Each run shows the current frame, advances
 * the index with wrap-around and schedules itself again after 1000/fps milliseconds. start and
 * stop share the running flag and the pending post, so only one loop runs at a time.
 */
package sa.quanevel.cigarette.screen.lock.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays the drawables of a typed array on an ImageView's background in a loop, on the main thread.
 */
public class AnimationsContainer {
    private final ImageView imageView;
    private final int[] frames;
    private final int delayMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept across stop, so a later start resumes after the last frame shown instead of at frame 0.
     */
    private int index;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            imageView.setBackgroundResource(frames[index]);
            // Wraps around: with three frames the index goes 0, 1, 2, 0. An empty array fails on
            // the first run at frames[0].
            index = (index + 1) % frames.length;
            handler.postDelayed(this, delayMillis);
        }
    };

    public AnimationsContainer(Context context, ImageView imageView, int arrayResId, int fps) {
        this.imageView = imageView;
        // Integer division: fps 12 gives 83 ms, and fps 0 throws ArithmeticException.
        this.delayMillis = 1000 / fps;
        TypedArray array = context.getResources().obtainTypedArray(arrayResId);
        frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = array.getResourceId(i, 0);
        }
        // All ids are copied into frames first, so the array can be recycled here.
        array.recycle();
    }

    /**
     * Does nothing while already running, so repeated calls keep one loop.
     */
    public void start() {
        if (!running) {
            running = true;
            handler.post(nextFrame);
        }
    }

    public void stop() {
        running = false;
        // Removes the one pending post, so the loop ends without another frame being drawn.
        handler.removeCallbacks(nextFrame);
    }
}
