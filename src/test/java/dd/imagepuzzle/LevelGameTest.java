package dd.imagepuzzle;

import static dd.imagepuzzle.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelGameTest {

	@Before
	public void helpRead() {
		settings().edit().putBoolean("isPuzzleHelpRead", true).commit();
	}

	private PuzzleActivity startShuffle() {
		return Robolectric.buildActivity(PuzzleActivity.class, new Intent().putExtra("First", true)).setup().get();
	}

	@Test
	public void levelOneIsPlayedByDraggingTiles() throws Exception {
		PuzzleActivity game = startShuffle();
		SoundPool sounds = loadedSounds(game);
		assertEquals("Level 1", text(game, R.id.level));
		assertEquals("10", text(game, R.id.movesText));
		assertEquals(9, grid(game).getChildCount());

		ArrayList<ImageCell> before = new ArrayList<ImageCell>(cells(game));
		drag(game, 0, 4);
		assertSame(before.get(4), cells(game).get(0));
		assertSame(before.get(0), cells(game).get(4));
		assertSame(before.get(0), grid(game).getChildAt(4));
		assertEquals(9, grid(game).getChildCount());
		assertEquals("9", text(game, R.id.movesText));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.sound));
	}

	@Test
	public void dropOnTheSameTileOrOutsideTheGridSwapsNothing() {
		PuzzleActivity game = startShuffle();
		ArrayList<ImageCell> before = new ArrayList<ImageCell>(cells(game));
		drag(game, 2, 2);
		drag(game, grid(game).getChildAt(2), game.findViewById(R.id.fullImage));
		assertEquals(before, cells(game));
		assertEquals("10", text(game, R.id.movesText));
	}

	@Test
	public void solvedLevelSavesTheNextLevelAndTheMovesLeft() {
		PuzzleActivity game = startShuffle();
		solve(game);
		assertEquals("Congratulations", title(dialog()));
		assertEquals("e2", settings().getString("lastLevel", ""));
		assertEquals(Integer.parseInt(text(game, R.id.movesText)), settings().getInt("extraMoves", -1));

		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
		Intent nextLevel = shadowOf(game).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), nextLevel.getComponent().getClassName());
		PuzzleActivity next = Robolectric.buildActivity(PuzzleActivity.class, nextLevel).setup().get();
		assertEquals("Level 2", text(next, R.id.level));
		assertEquals(String.valueOf(10 + settings().getInt("extraMoves", 0)), text(next, R.id.movesText));
	}

	@Test
	public void runningOutOfMovesEndsTheLevel() {
		PuzzleActivity game = startShuffle();
		for (int i = 0; i < 10; i++)
			drag(game, 0, 1);
		assertEquals("Sorry!!!", title(dialog()));
		assertEquals("e1", settings().getString("lastLevel", "e1"));
	}

	@Test
	public void lastLevelCompletesTheGameAndResetsProgress() {
		settings().edit().putString("lastLevel", "d10").putInt("extraMoves", 30).commit();
		PuzzleActivity game = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
		assertEquals("Level 30", text(game, R.id.level));
		assertEquals(25, grid(game).getChildCount());
		solve(game);
		assertEquals("Congratulations", title(dialog()));
		assertEquals("You Completed all the Levels", shadowOf(dialog()).getMessage().toString());
		assertEquals("e1", settings().getString("lastLevel", ""));
		assertEquals(0, settings().getInt("extraMoves", -1));
	}

	@Test
	public void savedLevelIsResumedOrANewGameStarted() {
		settings().edit().putString("lastLevel", "m3").commit();
		PuzzleActivity game = startShuffle();
		assertEquals("Resume Game", title(dialog()));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Level 13", text(game, R.id.level));
		assertEquals(16, grid(game).getChildCount());

		game = startShuffle();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Level 1", text(game, R.id.level));
		assertEquals(9, grid(game).getChildCount());
	}

	@Test
	public void aboutNamesTheLevelsPictureCredit() {
		settings().edit().putString("lastLevel", "m3").commit();
		PuzzleActivity game = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
		shadowOf(game).clickMenuItem(R.id.about_settings_puzzle);
		AlertDialog about = dialog();
		assertEquals("About", title(about));
		TextView message = (TextView) shadowOf(about).getView();
		String credits = message.getText().toString();
		assertTrue(credits, credits.contains(game.getString(R.string.m3)));
		assertTrue(credits, credits.contains(game.getString(R.string.freeDigitalPhotos)));
		assertTrue(message.getUrls().length > 0);
	}
}
