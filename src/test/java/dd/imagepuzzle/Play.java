package dd.imagepuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a player does on the puzzle screens, as touch events on the screen. */
class Play {

	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ImagePuzzle_Settings", 0);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static GridView grid(Activity a) {
		return a.findViewById(R.id.gridview);
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	/** Presses a button of the latest dialog. */
	static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity's sound pool, told that its drop sound has loaded. */
	static SoundPool loadedSounds(Activity a) throws ReflectiveOperationException {
		Field field = a.getClass().getDeclaredField("soundPool");
		field.setAccessible(true);
		SoundPool sounds = (SoundPool) field.get(a);
		shadowOf(sounds).notifyResourceLoaded(R.raw.sound, true);
		return sounds;
	}

	/** A red picture, as PNG bytes. */
	static byte[] redPicture() {
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	/** Touches the view from, moves to the view to and releases there. */
	static void drag(Activity a, View from, View to) {
		View screen = a.getWindow().getDecorView();
		int[] p = new int[2], q = new int[2];
		from.getLocationInWindow(p);
		to.getLocationInWindow(q);
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0] + 5, p[1] + 5, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, q[0] + 5, q[1] + 5, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, q[0] + 5, q[1] + 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void drag(Activity a, int from, int to) {
		drag(a, grid(a).getChildAt(from), grid(a).getChildAt(to));
	}

	static ArrayList<ImageCell> cells(Activity a) {
		return ((ImageAdapter) grid(a).getAdapter()).getImageCellArray();
	}

	/** Drags each tile to its place, the way a player would put the picture together. */
	static void solve(Activity a) {
		ArrayList<ImageCell> cells = cells(a);
		for (int i = 0; i < cells.size(); i++) {
			int j = i;
			while (!cells.get(j).getContentDescription().equals(String.valueOf(i)))
				j++;
			if (j != i)
				drag(a, j, i);
		}
	}

	/** Runs an action that ends the process; true when it called System.exit, which is refused. */
	static boolean exits(Runnable action) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			return false;
		} catch (RuntimeException e) {
			for (Throwable cause = e; cause != null; cause = cause.getCause())
				if (cause instanceof SecurityException)
					return true;
			throw e;
		} finally {
			System.setSecurityManager(null);
		}
	}
}
