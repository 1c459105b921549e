package dd.imagepuzzle;

import static dd.imagepuzzle.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OwnPictureTest {

	@Test
	public void chosenPictureStartsThePuzzleAtTheChosenLevel() {
		StartActivity chooser = Robolectric.buildActivity(StartActivity.class).setup().get();
		chooser.findViewById(R.id.medium).performClick();
		assertNull(shadowOf(chooser).getNextStartedActivity());
		assertEquals(chooser.getString(R.string.select), ShadowToast.getTextOfLatestToast());

		chooser.findViewById(R.id.selectButton).performClick();
		Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/1");
		shadowOf(chooser.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(redPicture()));
		shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		chooser.findViewById(R.id.medium).performClick();
		Intent puzzle = shadowOf(chooser).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), puzzle.getComponent().getClassName());
		assertEquals("4", puzzle.getStringExtra("Dim"));
		byte[] bytes = puzzle.getByteArrayExtra("small images");
		int pixel = BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(10, 10);
		assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 15 && Color.blue(pixel) < 15);
		assertFalse(chooser.isFinishing());
	}

	@Test
	public void ownPicturePuzzleCountsMovesUntilSolved() {
		settings().edit().putBoolean("isHelpRead", true).commit();
		Intent intent = new Intent().putExtra("small images", redPicture()).putExtra("Dim", "3");
		MainActivity game = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(9, grid(game).getChildCount());
		drag(game, 0, 1);
		assertEquals("1", text(game, R.id.movesText));

		solve(game);
		assertEquals("You Made in " + text(game, R.id.movesText) + " Moves", title(dialog()));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
	}
}
