/*
 * Animates a figure inside a LinearLayout: it runs in from the left, stops at the right edge,
 * talks while a greeting sound plays, then loops a two-frame blink. The two-argument constructor
 * waits for layout, reads the parent's size and decodes every frame scaled to that height.
 * startMyAnimation drives a Handler tick that advances the current state's frame index and
 * invalidates, while onDraw places the frame and switches state. The MediaPlayer and the playB and
 * stopTalking flags are static, so all instances share them.
 */
package com.sm.haatekhoriconjuncts.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.sm.haatekhoriconjuncts.R;

public class CustomImageView extends AppCompatImageView {

	/**
	 * States move RUNNING, then TALKING, then EYECLOSEOPEN; only the two-argument constructor sets
	 * RUNNING.
	 */
	private final int RUNNING = 1;
	private final int TALKING = 2;
	private final int EYECLOSEOPEN = 3;
	Matrix matrix = new Matrix();
	Bitmap[] run = null;
	Bitmap[] talkb = null;
	int count = 0;
	private int state;
	private int time = 120;
	/**
	 * Current frame in run; index1 and ocCounter play the same role for talkb and talkc.
	 */
	private int index = 0;
	private int index1 = 0;
	private int swidth = 0;
	private int sheight = 0;
	private int step;
	/**
	 * Horizontal pixel offset of the running frame, grown by 25 on each draw while RUNNING.
	 */
	private float tw = 0;
	private Bitmap[] talkc = null;
	private int ocCounter = 0;
	Bitmap bitmap;
	final Handler handler=new Handler();
	Context context;
	BitmapFactory.Options options;
	static boolean playB = true;
	static boolean stopTalking;
    static MediaPlayer player;

	int drawable[] = {
			R.drawable.little_girl1,
			R.drawable.little_girl2,
			R.drawable.little_girl3,
			R.drawable.little_girl4,
			R.drawable.little_girl5,
			R.drawable.little_girl6,
			R.drawable.little_girl7,
			R.drawable.little_girl8
	};

	/**
	 * Entries 0 and 1 play only when talking begins; after entry 13 the tick wraps to 2, so later
	 * loops cycle the speaking frames.
	 */
	int talk[] = {
			R.drawable.little_girl_left_view,
			R.drawable.little_girl_middle_view,
			R.drawable.little_girl_speaking1,
			R.drawable.little_girl_speaking2,
			R.drawable.little_girl_speaking3,
			R.drawable.little_girl_speaking4,
			R.drawable.little_girl_speaking5,
			R.drawable.little_girl_speaking6,
			R.drawable.little_girl_speaking1,
			R.drawable.little_girl_speaking2,
			R.drawable.little_girl_speaking3,
			R.drawable.little_girl_speaking4,
			R.drawable.little_girl_speaking5,
			R.drawable.little_girl_speaking6
	};

	int open_close[] = {R.drawable.little_girl_speaking1,R.drawable.little_girl_speaking4};

	public CustomImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
    public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		state = RUNNING;
		// Runs after layout, so the parent's size is known; the parent must be a LinearLayout or
		// the cast throws.
		this.post(new Runnable() {
            @Override
            public void run() {
                swidth =((LinearLayout) CustomImageView.this.getParent()).getWidth(); /*width of the parent layout*/
                sheight = ((LinearLayout) CustomImageView.this.getParent()).getHeight(); /*height of the parent layout*/
                CustomImageView.this.init(swidth, sheight);

                // start the running animation off-screen to the left
                float ratio = (float) run[0].getWidth() / run[0].getHeight();
                float scaleH = sheight * ratio;
                float scale = scaleH / run[0].getWidth();
                // Places the first frame just past the left edge. Example: sheight 400 and a
                // 200x400 frame give scaleH 200 and scale about 1, so tw is about -200.
                tw = -(scaleH * scale);
            }});
		// Each instance built this way releases and replaces the shared player.
		if (player != null) {
			player.release();
		}
		player = MediaPlayer.create(context, R.raw.greeting_voice);
	}
	
	public CustomImageView(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Decodes every frame at its resource pixel size, with density scaling off and no fitting to
	 * the parent.
	 */
	public void init() {
		options = new BitmapFactory.Options();
		options.inScaled = false;
		run = new Bitmap[drawable.length];
		for (int i = 0; i < drawable.length; i++) {
			run[i] = BitmapFactory.decodeResource(this.getResources(),
			drawable[i], options);
		}

		talkb = new Bitmap[talk.length];
		for (int i = 0; i < talk.length; i++) {
			talkb[i] = BitmapFactory.decodeResource(this.getResources(), talk[i],
					options);
		}

		talkc = new Bitmap[2];
			talkc[0] = BitmapFactory.decodeResource(this.getResources(), open_close[0],
					options);
	  talkc[1] = BitmapFactory.decodeResource(this.getResources(), open_close[1],
				options);
		
	}

	/**
	 * Fits each frame to the parent height, keeping its aspect ratio: a bounds-only decode reads
	 * the size, then the decoded bitmap is scaled to exactly width by height. Example: a 300x600
	 * frame at height 400 gives ratio 0.5 and a 200x400 bitmap.
	 */
	public void init(int AWidth, int AHeight) {

        int width = 0;
        int height = AHeight;
		run = new Bitmap[drawable.length];
        options = new BitmapFactory.Options();
        for (int i = 0; i < drawable.length; i++) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), drawable[i], options);
            float ratio = (float) options.outWidth / options.outHeight;
            width = (int) (height * ratio);
            Log.d("HEIGHT","height="+height+"weight="+width);
            // A width of 0 or less, as when the parent height is 0, falls back to 150x150; height
            // is shared by all three loops, so later frames stay 150 high.
            if (width <= 0) {
				width = 150;
				height = 150;
			}
            options.inSampleSize = AppHelper.calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            run[i]= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), drawable[i], options), width, height, false);

        }
		
		talkb = new Bitmap[talk.length];
        for (int i = 0; i < talk.length; i++)
        {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), talk[i], options);
            float ratio = (float) options.outWidth / options.outHeight;
            width = (int) (height * ratio);
			if (width <= 0) {
				width = 150;
			}
			if (height <= 0) {
				height = 150;
			}
            options.inSampleSize = AppHelper.calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            talkb[i] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), talk[i], options), width, height, false);
        }

        talkc = new Bitmap[open_close.length];
        for (int i = 0; i < open_close.length; i++)
        {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), open_close[i], options);
            float ratio = (float) options.outWidth / options.outHeight;
            width = (int) (height * ratio);
			if (width <= 0) {
				width = 150;
				height = 150;
			}
            options.inSampleSize = AppHelper.calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            talkc[i] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), open_close[i], options), width, height, false);
        }
	}

	@Override
	protected void onDraw(Canvas canvas) {
		matrix.reset();
		// Nothing is drawn until both dimensions are set, by the posted runnable or the setters.
		if (sheight != 0 && swidth != 0) {
			if (state == RUNNING) {
				bitmap=run[index];
				Log.d("POSITION", "" + index);
				tw = tw + 25;
			} else if (state == TALKING) {
				bitmap=talkb[index1];
			} else if (state == EYECLOSEOPEN) {
				bitmap=talkc[ocCounter];
			}
			float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
			// Frame width at the parent height; swidth - scaleH right-aligns it. Example: swidth
			// 1000 and scaleH 200 give an offset of 800.
			final float scaleH = sheight * ratio;
			if (state == EYECLOSEOPEN) {
				matrix.preTranslate(swidth - scaleH, 0);
				canvas.drawBitmap(bitmap, matrix,null);
				if(!bitmap.isRecycled()){
					bitmap = null;
				}
			}else{
			// The figure has reached the right edge. TALKING no longer moves tw, so this stays
			// true and keeps talking frames right-aligned. Example: tw from -200, scaleH 200,
			// swidth 1000 arrives after 40 draws.
			if ((tw + scaleH) >= swidth) {
				// After stopSound, the current frame is drawn right-aligned, the sound stops and
				// the blink starts.
				if(stopTalking){
					matrix.preTranslate(swidth - scaleH, 0);
					index1 = 2;
                    if (player!=null) {
                        player.stop();
                    }
                    canvas.drawBitmap(bitmap, matrix, null);
					state = EYECLOSEOPEN;
					return;
				}else {
					// soundPlay clears playB, so the greeting starts only on the first talking
					// draw.
					if(playB) {
						soundPlay();
					}
					state = TALKING;
					matrix.preTranslate(swidth - scaleH, 0);
				}
			}
			if (state == RUNNING) {
				matrix.postTranslate(tw, 0);
			playB = true;	
			}
			canvas.drawBitmap(bitmap, matrix, null);
				if(!bitmap.isRecycled()){
					bitmap = null;
				}
			}
		}
	}


	public void setAnimHeight(int height) {
		sheight = height;
	}

	public void setAnimWidth(int width) {
		swidth = width;
	}
	/** Plays the greeting sound and switches to the eye animation when it ends */
	public void soundPlay() {
		if ((player != null) && player.isPlaying()) {
            player.seekTo(0);
            player.start();
        } else {
            if (player!=null) {
                player.start();
            }
        }
		this.playB = false;
		if (player != null) {
			// When the greeting finishes, talking ends as it does through stopSound, but the
			// player is not stopped.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					index1 = 2;
					invalidate();
					state = EYECLOSEOPEN;
				}
			});
		}
	}
	/**
	 * Each call starts one more self-reposting loop, until onDetachedFromWindow removes them all.
	 * Calling it twice doubles the frame rate.
	 */
	public void startMyAnimation(){
		// Clears a stop requested earlier on any instance, since the flag is static.
		stopTalking = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RUNNING) {
                    index = index + 1;
                    if (index >= drawable.length) {
                        index = 0;
                    }
                }

                if (state == TALKING) {
                    index1 = index1 + 1;
                    if (index1 >= talk.length) {
                        index1 = 2;
                    }
                }
                if (state == EYECLOSEOPEN) {
                    ocCounter = ocCounter + 1;
                    time = 120;
                    // After entry 1 the counter wraps to 0 and the next tick waits 5000 ms, so
                    // entry 0 holds for 5 seconds.
                    if (ocCounter >= open_close.length) {
                        ocCounter = 0;
                        time = 5000;
                    }
                }
                invalidate();
                handler.postDelayed(this, time);
            }
        }, time);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacksAndMessages(null);
	}

	/** Stops the greeting on the next drawn frame */
	public void stopSound (){
		// Acts only in onDraw once the figure reaches the right edge; a figure still running in
		// skips the greeting and goes straight to the blink.
		stopTalking = true;
	}


}
