package dd.imagepuzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/** The home screen: the level game or a puzzle of the user's own picture. */
public class FirstActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the other screens open this one with EXIT to close the app
		if (getIntent().getBooleanExtra("EXIT", false)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_first);
		findViewById(R.id.startShuffle).setOnClickListener(this);
		findViewById(R.id.startOwn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.startShuffle) {
			Intent intent = new Intent(this, PuzzleActivity.class);
			intent.putExtra("First", true);
			startActivity(intent);
		} else {
			startActivity(new Intent(this, StartActivity.class));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.first, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.exitFirstMenu) {
			finish();
			System.exit(0);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
