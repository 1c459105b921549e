package dd.imagepuzzle;

import static dd.imagepuzzle.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static Activity level() {
		settings().edit().putBoolean("isPuzzleHelpRead", true).commit();
		return Robolectric.buildActivity(PuzzleActivity.class).setup().get();
	}

	private static Activity ownPicture() {
		settings().edit().putBoolean("isHelpRead", true).commit();
		Intent intent = new Intent().putExtra("small images", redPicture()).putExtra("Dim", "3");
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static Activity chooser() {
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	private static Intent home(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(FirstActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
		return intent;
	}

	/** The home screen opened with EXIT closes at once. */
	private static void assertClosesApp(Activity from) {
		Intent intent = home(from);
		assertTrue(intent.getBooleanExtra("EXIT", false));
		assertTrue(Robolectric.buildActivity(FirstActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void launcherOpensTheHomeScreenAndItsGames() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("dd.imagepuzzle");
		assertEquals(FirstActivity.class.getName(), launch.getComponent().getClassName());
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class, launch).setup().get();

		first.findViewById(R.id.startShuffle).performClick();
		Intent shuffle = shadowOf(first).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), shuffle.getComponent().getClassName());
		assertTrue(shuffle.getBooleanExtra("First", false));

		first.findViewById(R.id.startOwn).performClick();
		assertEquals(StartActivity.class.getName(),
				shadowOf(first).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainMenuOpensTheHomeScreenAndNewGameGoesBackToTheChooser() {
		Activity level = level(), own = ownPicture(), chooser = chooser();
		shadowOf(level).clickMenuItem(R.id.mainMenuPuzzle);
		assertFalse(home(level).hasExtra("EXIT"));
		shadowOf(own).clickMenuItem(R.id.mainMenuMain);
		assertFalse(home(own).hasExtra("EXIT"));
		shadowOf(chooser).clickMenuItem(R.id.mainMenuStart);
		assertFalse(home(chooser).hasExtra("EXIT"));

		shadowOf(own).clickMenuItem(R.id.new_settings);
		assertTrue(own.isFinishing());
	}

	@Test
	public void exitFromEachMenuClosesTheAppAndEndsTheProcess() {
		Activity level = level(), own = ownPicture(), chooser = chooser();
		assertTrue(exits(() -> shadowOf(level).clickMenuItem(R.id.exit_settings_puzzle)));
		assertClosesApp(level);
		assertTrue(exits(() -> shadowOf(own).clickMenuItem(R.id.exit_settings)));
		assertClosesApp(own);
		assertTrue(exits(() -> shadowOf(chooser).clickMenuItem(R.id.exitMenu)));
		assertClosesApp(chooser);

		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		assertTrue(exits(() -> shadowOf(first).clickMenuItem(R.id.exitFirstMenu)));
		assertTrue(first.isFinishing());
	}

	@Test
	public void quitFromTheEndDialogsClosesTheAppAndEndsTheProcess() {
		Activity level = level();
		for (int i = 0; i < 10; i++)
			drag(level, 0, 1);
		assertEquals("Sorry!!!", title(dialog()));
		assertTrue(exits(() -> press(DialogInterface.BUTTON_POSITIVE)));
		assertClosesApp(level);

		Activity own = ownPicture();
		solve(own);
		assertTrue(exits(() -> press(DialogInterface.BUTTON_POSITIVE)));
		assertClosesApp(own);
	}
}
