package dd.imagepuzzle;

import static dd.imagepuzzle.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The project's classes are instrumented so that StopWatch reads the test's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "dd.imagepuzzle")
public class HelpTest {

	private static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void helpShowsOnFirstPlayAndHoldsTheTimer() {
		PuzzleActivity game = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
		assertEquals("How To Play", title(dialog()));
		wait(2000);
		assertEquals("00:00", text(game, R.id.timeText));
		press(DialogInterface.BUTTON_NEGATIVE);
		wait(3500);
		assertEquals("00:03", text(game, R.id.timeText));

		shadowOf(game).clickMenuItem(R.id.help_settings_puzzle);
		assertEquals("How To Play", title(dialog()));
		wait(5000);
		assertEquals("00:03", text(game, R.id.timeText));
		press(DialogInterface.BUTTON_NEGATIVE);
		wait(2000);
		assertEquals("00:05", text(game, R.id.timeText));

		Robolectric.buildActivity(PuzzleActivity.class).setup();
		wait(2000);
		assertFalse(dialog().isShowing());
	}

	@Test
	public void ownPictureHelpShowsOnFirstPlayOnly() {
		Intent intent = new Intent().putExtra("small images", redPicture()).putExtra("Dim", "3");
		MainActivity game = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals("How To Play", title(dialog()));
		press(DialogInterface.BUTTON_NEGATIVE);
		wait(1500);
		assertEquals("00:01", text(game, R.id.timeText));

		Robolectric.buildActivity(MainActivity.class, intent).setup();
		wait(2000);
		assertFalse(dialog().isShowing());
	}

	@Test
	public void stopWatchCountsFromEachStartAndResumesOnlyAfterAPause() {
		StopWatch watch = new StopWatch();
		watch.stop();
		assertEquals(0, watch.getElapsedTime());
		watch.start();
		watch.pause();
		watch.stop();
		watch.start();
		wait(2000);
		assertEquals(2, watch.getElapsedTimeSecs());
		watch.resume();
		wait(1000);
		assertEquals(3, watch.getElapsedTimeSecs());
	}

	@Test
	public void timerStopsWhenTheLevelEndsOrTheScreenCloses() throws Exception {
		settings().edit().putBoolean("isPuzzleHelpRead", true).putBoolean("isHelpRead", true).commit();
		PuzzleActivity level = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
		wait(2500);
		solve(level);
		assertEquals("Congratulations", title(dialog()));
		String time = text(level, R.id.timeText);
		wait(3000);
		assertEquals(time, text(level, R.id.timeText));

		Intent intent = new Intent().putExtra("small images", redPicture()).putExtra("Dim", "3");
		ActivityController<MainActivity> own = Robolectric.buildActivity(MainActivity.class, intent).setup();
		wait(1500);
		Field field = MainActivity.class.getDeclaredField("mHandler");
		field.setAccessible(true);
		Handler timer = (Handler) field.get(own.get());
		assertTrue(timer.hasMessages(own.get().MSG_UPDATE_TIMER));
		own.pause().stop().destroy();
		assertFalse(timer.hasMessages(own.get().MSG_UPDATE_TIMER));
	}
}
