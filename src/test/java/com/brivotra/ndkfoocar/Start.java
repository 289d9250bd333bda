package com.brivotra.ndkfoocar;

import java.io.FileOutputStream;
import java.io.OutputStream;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would: launches NdkfoosActivity, does what Android does once the
 * window's surface exists, waits for the draw thread and writes the game's frame to
 * target/screen.png. Run by the README's start command, not by the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		NdkfoosActivity activity = Robolectric.buildActivity(NdkfoosActivity.class).setup().get();
		surfaceCreated(activity);
		try (OutputStream out = new FileOutputStream("target/screen.png"))
		{
			pack_fun.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	// BallView's surface callback with its holder, then the end of every DrawThread it started
	static void surfaceCreated(NdkfoosActivity activity) throws InterruptedException
	{
		activity.bv.surfaceCreated(activity.bv.getHolder());
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof DrawThread)
				thread.join();
	}
}
