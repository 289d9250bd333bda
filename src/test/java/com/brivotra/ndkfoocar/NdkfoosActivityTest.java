package com.brivotra.ndkfoocar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Arrays;

import com.brivotra.spec.ACT;
import com.brivotra.spec.DRM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NdkfoosActivityTest
{
	static final String AD = "ca-app-pub-0000000000000000/0000000000";
	static final String AD1 = "ca-app-pub-0000000000000000/1111111111";

	// the pollers of activities the tests leave running may take a later test's request, so each
	// one's ads are let load
	static <T extends NdkfoosActivity> T start(Class<T> type, Intent intent)
	{
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static NdkfoosActivity start()
	{
		return start(NdkfoosActivity.class, null);
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	// how often an ad of this unit was shown, from the Ads stand-in's log
	static long shown(String unit)
	{
		return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.endsWith(unit)).count();
	}

	@Test
	public void startReadsLevelAndScreenAndShowsBallView()
	{
		NdkfoosActivity activity = start();
		assertSame(activity.bv, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(activity, pack_fun.st);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, pack_fun.screenwide);
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, pack_fun.screenhight);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// With no "Lever" stored in the "test" preferences the level is expected to be 18; after 5
		// is committed there, a newly started activity reads 5.
		assertEquals(18, BallView.gamelever);

		activity.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putInt("Lever", 5).commit();
		start();
		assertEquals(5, BallView.gamelever);
	}

	@Test
	public void logoThenGame() throws Exception
	{
		NdkfoosActivity activity = start();
		// Cleared first so that the 1 checked at the end can only come from the game run.
		pack_fun.out = 0;
		Start.surfaceCreated(activity);
		// After the game run the logo's slot is expected to hold a recycled bitmap.
		assertTrue(ACT.ArrysBitMap[ACT.logo_SCR].isRecycled());
		assertSame(activity.bv.getContext(), DRM.context);
		assertEquals(ACT.ArrysBitMap[0].getPixel(1, 1), pack_fun.frame.getPixel(1, 1));
		// A pixel one column past the picture's width must still be 0, which shows that WriteAct
		// drew picture 0 at the origin and drew nothing beside it.
		assertEquals(0, pack_fun.frame.getPixel(ACT.ArrysBitMap[0].getWidth() + 1, 1));
		assertEquals(1, pack_fun.out);
	}

	// puts a request where the game does, and lets the poller and then the main looper take it
	static void request(int ad) throws InterruptedException
	{
		pack_fun.ad = ad;
		// Gives the poller up to 30 × 100 ms = 3 s to take the request and reset ad to 0; the
		// assertion fails if it never does.
		for (int i = 0; i < 30 && pack_fun.ad != 0; i++)
			Thread.sleep(100);
		assertEquals(0, pack_fun.ad);
		// Gives the poller's hand-off 200 ms to reach the main looper before the idle runs the
		// show and the reload.
		Thread.sleep(200);
		idle();
	}

	@Test
	public void adsShowAtFirstLoadAndOnTheGamesRequests() throws Exception
	{
		NdkfoosActivity.firstad = 0;
		start();
		idle();
		assertEquals(1, shown(AD));

		// Request 2 shows AD a second time, and AdLoaded reads 1 once the looper has run.
		request(2);
		assertEquals(2, shown(AD));
		assertEquals(1, NdkfoosActivity.AdLoaded);
		request(1);
		assertEquals(1, shown(AD1));
		assertEquals(1, NdkfoosActivity.AdLoaded1);

		// With AdLoaded1 cleared, request 1 is still taken but nothing is shown, so the count
		// stays at 1.
		NdkfoosActivity.AdLoaded1 = 0;
		request(1);
		assertEquals(1, shown(AD1));

		// a rotation destroys the activity, and its poller ends with it
		long running = pollers();
		Robolectric.buildActivity(NdkfoosActivity.class).setup().recreate();
		idle();
		// With N pollers before, building the activity adds one (N+1) and recreate briefly adds
		// another (N+2). The count must settle back to N+1 within 3 s once the destroyed
		// instance's poller ends.
		for (int i = 0; i < 30 && pollers() != running + 1; i++)
			Thread.sleep(100);
		assertEquals(running + 1, pollers());
	}

	static long pollers()
	{
		// Counts live threads that have an AdPoller frame anywhere on their stack.
		return Thread.getAllStackTraces().values().stream().filter(trace -> Arrays.stream(trace)
				.anyMatch(frame -> frame.getClassName().equals(NdkfoosActivity.AdPoller.class.getName()))).count();
	}

	static MotionEvent touch(NdkfoosActivity activity, long time, int action, float x, float y)
	{
		// Down time and event time are the same, and meta state is 0.
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		activity.onTouchEvent(event);
		return event;
	}

	@Test
	public void touchSetsPressFlagsAndGestures()
	{
		NdkfoosActivity activity = start();
		pack_fun.pressed = 0;
		MotionEvent down = touch(activity, 1000, MotionEvent.ACTION_DOWN, 100, 100);
		assertSame(down, pack_fun.Ontrouch);
		assertEquals(1, pack_fun.pressed);
		assertEquals(0, pack_fun.pressdown);
		assertEquals(1, pack_fun.pressdownd);
		pack_fun.pressdown = 1;
		touch(activity, 1000, MotionEvent.ACTION_MOVE, 101, 100);
		assertEquals(0, pack_fun.pressdown);
		assertEquals(0, pack_fun.pressdownd);
		pack_fun.press_short = 1;
		pack_fun.upsingle = 0;
		// An up 10 ms after the down ends a short press: press_short is cleared, pressed goes to
		// 2, pressdown goes back to 1 and upsingle is set.
		touch(activity, 1010, MotionEvent.ACTION_UP, 101, 100);
		assertEquals(0, pack_fun.press_short);
		assertEquals(2, pack_fun.pressed);
		assertEquals(1, pack_fun.pressdown);
		assertEquals(0, pack_fun.pressdownd);
		assertEquals(1, pack_fun.upsingle);

		pack_fun.pressed = 0;
		// An up with no down before it leaves pressed at 0.
		touch(activity, 1500, MotionEvent.ACTION_UP, 101, 100);
		assertEquals(0, pack_fun.pressed);

		// right, left, up, down, and a tie counts as horizontal
		float[][] flings = {{200, 0, 0}, {-200, 0, 1}, {0, -200, 2}, {0, 200, 3}, {-150, 150, 1}};
		long time = 5000;
		for (float[] fling : flings)
		{
			pack_fun.onflints = -1;
			touch(activity, time, MotionEvent.ACTION_DOWN, 150, 250);
			// Each fling is a down, a move halfway and an up at the full offset within 20 ms. For
			// example, {200, 0} goes from (150, 250) through (250, 250) to (350, 250) and must
			// give onflints 0. OnTouchevent must be that fling's down event.
			touch(activity, time + 10, MotionEvent.ACTION_MOVE, 150 + fling[0] / 2, 250 + fling[1] / 2);
			touch(activity, time + 20, MotionEvent.ACTION_UP, 150 + fling[0], 250 + fling[1]);
			assertEquals((int) fling[2], pack_fun.onflints);
			assertEquals(MotionEvent.ACTION_DOWN, pack_fun.OnTouchevent.getAction());
			assertEquals(time, pack_fun.OnTouchevent.getEventTime());
			time += 5000;
		}

		pack_fun.doubleclick = 0;
		touch(activity, time, MotionEvent.ACTION_DOWN, 100, 100);
		touch(activity, time + 50, MotionEvent.ACTION_UP, 100, 100);
		// Down, up 50 ms later, then a down 100 ms after the up: this counts as a double tap, and
		// Ondouble holds the second down.
		MotionEvent second = touch(activity, time + 150, MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(1, pack_fun.doubleclick);
		assertSame(second, pack_fun.Ondouble);
	}

	static KeyEvent key(int action, int code)
	{
		return new KeyEvent(action, code);
	}

	@Test
	public void keysSetAndResetFlagkey()
	{
		NdkfoosActivity activity = start();
		// Key code paired with the flagkey value its press sets: up 2, down 1, left 3, right 4, A
		// 5, B 6. A release resets it to -1.
		int[][] keys = {{KeyEvent.KEYCODE_DPAD_UP, 2}, {KeyEvent.KEYCODE_DPAD_DOWN, 1},
				{KeyEvent.KEYCODE_DPAD_LEFT, 3}, {KeyEvent.KEYCODE_DPAD_RIGHT, 4},
				{KeyEvent.KEYCODE_A, 5}, {KeyEvent.KEYCODE_B, 6}};
		pack_fun.flagstart = 0;
		for (int[] k : keys)
		{
			pack_fun.flagkey = -1;
			activity.onKeyDown(k[0], key(KeyEvent.ACTION_DOWN, k[0]));
			assertEquals(k[1], pack_fun.flagkey);
			activity.onKeyUp(k[0], key(KeyEvent.ACTION_UP, k[0]));
			assertEquals(-1, pack_fun.flagkey);

			// a release while flagkey holds another key's code leaves it
			pack_fun.flagkey = 7;
			activity.onKeyUp(k[0], key(KeyEvent.ACTION_UP, k[0]));
			assertEquals(7, pack_fun.flagkey);

			// at -2 a D-pad release sets its own code; A and B only reset
			pack_fun.flagkey = -2;
			activity.onKeyUp(k[0], key(KeyEvent.ACTION_UP, k[0]));
			// k[1] < 5 picks out the D-pad keys (1 to 4); A and B leave -2 as it was.
			assertEquals(k[1] < 5 ? k[1] : -2, pack_fun.flagkey);
			pack_fun.flagkey = 0;
			// With flagstart at -2, a D-pad release sets its code even from flagkey 0, while A and
			// B leave 0.
			pack_fun.flagstart = -2;
			activity.onKeyUp(k[0], key(KeyEvent.ACTION_UP, k[0]));
			assertEquals(k[1] < 5 ? k[1] : 0, pack_fun.flagkey);
			pack_fun.flagstart = 0;
		}
		// Back on key down is expected to return false.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void backOffersExitOnlyWhereTheGameAllowsIt()
	{
		NdkfoosActivity activity = start();
		KeyEvent back = key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// With nei 1 and out 0, a back release clears nei, sets backkey to 1 and opens no dialog.
		NdkfoosActivity.nei = 1;
		pack_fun.backkey = 0;
		pack_fun.out = 0;
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertEquals(0, NdkfoosActivity.nei);
		assertEquals(1, pack_fun.backkey);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		// Once out is 1, a back release shows AD1 once and opens the "Sure Exit" dialog. The
		// negative button only closes the dialog; the positive button kills the process and
		// finishes the activity.
		pack_fun.out = 1;
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shown(AD1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sure Exit", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void messageAndPoints()
	{
		NdkfoosActivity activity = start();
		activity.ShowMessage("Level up");
		assertEquals("Level up", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

		activity.getUpdatePoints("Gems", 40);
		assertEquals("Gems", activity.currentName);
		assertEquals(40, NdkfoosActivity.currentpoint);
		// funfetch replaces the name with "Gold" but leaves the points at 40.
		activity.funfetch();
		assertEquals("Gold", activity.currentName);
		assertEquals(40, NdkfoosActivity.currentpoint);
	}

	/**
	 * Records the bundle it is given to restore from, so a test can see whether, and from what, a
	 * fresh start restored state.
	 */
	public static class Restoring extends NdkfoosActivity
	{
		Bundle restored;

		@Override
		protected void onRestoreInstanceState(Bundle savedInstanceState)
		{
			restored = savedInstanceState;
			super.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Test
	public void freshStartRestoresTheIntentsInstanceState()
	{
		Bundle state = new Bundle();
		state.putInt("level", 7);
		// A bundle placed under "InstanceState" is expected to reach onRestoreInstanceState on a
		// fresh start. Without it nothing is restored, and pack_fun.st points to the newest
		// activity in both cases.
		Intent intent = new Intent().putExtra("InstanceState", state);
		Restoring restored = start(Restoring.class, intent);
		assertEquals(7, restored.restored.getInt("level"));
		assertSame(restored, pack_fun.st);

		Restoring plain = start(Restoring.class, null);
		assertNull(plain.restored);
		assertSame(plain, pack_fun.st);
	}
}
