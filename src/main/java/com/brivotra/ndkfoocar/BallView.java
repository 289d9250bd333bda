package com.brivotra.ndkfoocar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BallView extends SurfaceView implements SurfaceHolder.Callback
{
	// the game's level, read from preferences by NdkfoosActivity
	public static int gamelever;

	public BallView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// the logo, then the game, run on their own thread once the surface exists
		new DrawThread(this, holder).start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}
}
