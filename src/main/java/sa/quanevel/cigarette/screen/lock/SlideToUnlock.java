/*
 * Slide-to-unlock control built from an inflated layout holding a SeekBar, a background image and
 * a label. init wires it once: a frame animation runs on the background, the label blinks, and a
 * touch filter ignores drags that start away from the thumb. Progress changes then swap in
 * background frames by threshold. Letting go short of 100 animates the bar back to 0, while
 * letting go at 100 or more calls the registered listener, so setOnUnlockListener must be called
 * for a full slide to have any effect.
 */
package sa.quanevel.cigarette.screen.lock;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import sa.quanevel.cigarette.screen.lock.utils.AnimationsContainer;

public class SlideToUnlock extends RelativeLayout {
    private SeekBar seekbar;
    private Drawable track;
    private OnUnlockListener listener;
    private ImageView background;
    private int thumbWidth;
    private TextView slider_label;
    /**
     * Started in init; the progress listener stops it once progress passes 20 and restarts it
     * below 5.
     */
    AnimationsContainer framesSequenceAnimation;
    Context mContext;

    public SlideToUnlock(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public SlideToUnlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    public SlideToUnlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context, attrs);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        this.listener = listener;
    }

    /**
     * When progress was not already 0, this also runs onProgressChanged, whose below-5 branch
     * restarts the frame animation.
     */
    public void reset() {
        seekbar.setProgress(0);
    }

    private void init(final Context context, AttributeSet attrs) {
        // In the layout editor nothing is inflated, so seekbar and the other views stay null
        // there.
        if (isInEditMode()){
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.slidetounlock_lt, this, true);
        seekbar = findViewById(R.id.slider_seekbar);
        background = findViewById(R.id.slider_bg);
        slider_label = findViewById(R.id.slider_label);


        framesSequenceAnimation = new AnimationsContainer(mContext, background, R.array.frame1,20);
        framesSequenceAnimation.start();

        final AlphaAnimation blinkanimation = new AlphaAnimation(1.0f, 0.0f);
        // Fades of 300 ms, reversed forever, take the label from opaque to clear and back every
        // 600 ms.
        blinkanimation.setDuration(300);
        blinkanimation.setInterpolator(new LinearInterpolator());
        blinkanimation.setRepeatCount(Animation.INFINITE);
        blinkanimation.setRepeatMode(Animation.REVERSE);
        slider_label.startAnimation(blinkanimation);



        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.SlideToUnlockView);
        attributes.getString(R.styleable.SlideToUnlockView_text);
        Drawable thumb = attributes.getDrawable(R.styleable.SlideToUnlockView_thumb);
        // Falls back to the flame drawable when the layout sets no thumb.
        if(thumb == null) {
            thumb = getResources().getDrawable(R.drawable.flame);
        }
        track = attributes.getDrawable(R.styleable.SlideToUnlockView_track);
        attributes.recycle();
        // The touch filter uses this as the width of the grab zone at the left edge.
        thumbWidth = thumb.getIntrinsicWidth();
        if(track != null) {
            background.setBackgroundDrawable(track);
        }

        // setThumb recalculates the offset from the new drawable, so the earlier offset is saved
        // and put back.
        int defaultOffset = seekbar.getThumbOffset();
        seekbar.setThumb(thumb);
        seekbar.setThumbOffset(defaultOffset);

        seekbar.setOnTouchListener(new OnTouchListener() {
            private boolean isInvalidMove;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Touches that start beyond the thumb are swallowed
                        isInvalidMove = motionEvent.getX() > thumbWidth;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        return false;
                }
                // The flag set on DOWN is also returned for MOVE and UP. For example, with an 80
                // px thumb a press at x 120 returns true for the whole gesture, so the SeekBar
                // never moves. Other actions, such as cancel, return false and reach the SeekBar.
                return isInvalidMove;
            }
        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Fades the label as the thumb moves: alpha is 0.5 at progress 25 and reaches 0 at
                // 50.
                slider_label.setAlpha(1.0f - progress * 0.02f);

                Log.d("progress", progress + " -- " + fromUser);

                // The checks are not chained with else, so every passed threshold runs and the
                // highest one sets the final frame. For example, progress 50 passes 10, 20, 30 and
                // 45 and ends on frame4_11. Between 5 and 10 no branch runs, so the frame stays as
                // it was.
                if (progress > 10) {
                    background.setBackgroundResource(R.drawable.frame1_1);
                }
                if (progress > 20) {
                    framesSequenceAnimation.stop();
                    background.setBackgroundResource(R.drawable.frame2_7);
                }
                if (progress > 30) {
                    framesSequenceAnimation.stop();
                    background.setBackgroundResource(R.drawable.frame3_9);
                }
                if (progress > 45) {
                    framesSequenceAnimation.stop();
                    background.setBackgroundResource(R.drawable.frame4_11);
                }
                if (progress > 60) {
                    framesSequenceAnimation.stop();
                    background.setBackgroundResource(R.drawable.frame5_14);
                }
                if (progress > 80) {
                    framesSequenceAnimation.stop();
                    background.setBackgroundResource(R.drawable.frame6_15);
                }
                if (progress > 85) {
                    framesSequenceAnimation.stop();
                    background.setBackgroundResource(R.drawable.frame6_18);
                }
                if (progress > 90) {
                    framesSequenceAnimation.stop();
                    background.setBackgroundResource(R.drawable.frame7_17);
                }
                // Restarting happens only here, so after a drag past 20 the animation stays
                // stopped until progress falls below 5, for example during the snap-back.
                if (progress < 5) {
                    framesSequenceAnimation.start();
                    background.setBackgroundResource(R.drawable.frame1_1);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Anything short of 100 is treated as an incomplete slide.
                if(seekBar.getProgress() < 100) {
                    // Animating "progress" down to 0 fires onProgressChanged along the way, so the
                    // frames step back and the animation restarts below 5.
                    ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", 0);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                    anim.start();
                }
                else {
                    // Without a listener a full slide leaves the bar at 100 and does nothing else.
                    if(listener != null) {
                        listener.onUnlock();
                    }
                }
            }
        });
    }


    public interface OnUnlockListener {
        void onUnlock();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(isInEditMode()) {
            return;
        }
    }

    public int fromDpToPx(int dp){
        // Scales by the display density and truncates; for example, 3 dp at density 1.5 gives 4.5,
        // returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
