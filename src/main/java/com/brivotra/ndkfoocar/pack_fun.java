package com.brivotra.ndkfoocar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.brivotra.spec.ACT;

/**
 * What the activity and the native game hand each other: input, ad requests and the screen.
 * The game draws into a frame of its own, screenwide x screenhight, that WaitBlk shows.
 */
public class pack_fun
{
	public static NdkfoosActivity st;
	public static int screenwide;
	public static int screenhight;
	public static int kan;
	// ad request from the game: 1 mInterstitialAd1, 2 mInterstitialAd, 0 none
	public static int ad;
	// 1 while the game is at a screen from which back offers to leave
	public static int out;
	public static int backkey;
	public static int flagkey;
	public static int flagstart;
	public static int pressed;
	public static int pressdown;
	public static int pressdownd;
	public static int press_short;
	public static int doubleclick;
	public static int upsingle;
	public static int onflints;
	public static MotionEvent Ontrouch;
	public static MotionEvent OnTouchevent;
	public static MotionEvent Ondouble;

	static Bitmap frame;
	static Canvas canvas;

	public static void GetCanvas()
	{
		if (frame == null)
		{
			frame = Bitmap.createBitmap(screenwide, screenhight, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(frame);
		}
	}

	// draws picture act at (x, y); the last three are not used by this drawing
	public static void WriteAct(int act, int x, int y, int a, int b, int c)
	{
		canvas.drawBitmap(ACT.ArrysBitMap[act], x, y, null);
	}

	// shows the frame on BallView's surface, and nothing while the surface gives no canvas
	public static void WaitBlk()
	{
		SurfaceHolder holder = DrawThread.bv.getHolder();
		Canvas c = holder.lockCanvas();
		if (c == null)
			return;
		c.drawBitmap(frame, 0, 0, null);
		holder.unlockCanvasAndPost(c);
	}
}
