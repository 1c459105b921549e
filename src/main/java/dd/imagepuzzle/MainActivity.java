package dd.imagepuzzle;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class MainActivity extends BasicActivity 
				implements View.OnLongClickListener, View.OnClickListener, View.OnTouchListener
{
	/**
	 * Preferences file that holds the "isHelpRead" flag.
	 */
	public final static String PREFS_NAME = "ImagePuzzle_Settings";
	
	public BasicActivity activity;

	/** container of all the cell to be dragged*/
	private DragLayer mDragLayer;
	/** The main controller of the app. The image is dropped and controlled by this controller*/
	private DragController mDragController;	   

	// not used yet
	private int clickCount = 0;
	private int firstClickPosition = 0;		
	private int secondClickPosition = 0;		
	
	/** keeps track of number of moves */
	private int moves = 0;

	//contains the number of moves and time of between start and finish. Updated when the moves
	//occur
	private TextView movesTxtView = null;
	private TextView timeTxtView = null;
	
	/** class is for tracking timings, resetting ect. use handler to control*/ 
	StopWatch timer=null;

	// image grid	
	private GridView image_grid = null;

	/** handler for timing*/
	private Handler mHandler =null;	

	//time relarted stuff
	final int MSG_START_TIMER = 0;
	final int MSG_STOP_TIMER = 1;
	final int MSG_UPDATE_TIMER = 2;
	/**
	 * Milliseconds between on-screen time updates, so about ten updates per second.
	 */
	final int REFRESH_RATE = 100;

	ArrayList<ImageCell> imageViewArray = null;
	//for sound

	private SoundPool soundPool; 
	// id of the sound in the soundpool
	private int soundID;
	// true once the sound is loaded
	private boolean loaded;
	// id of stream
	private int streamID;
	// derived volume
	private float volume;
	// the animation of sound	
	private Animation soundAnimation = null;

	// true - iff the help was read by the user
	private boolean helpRead = false;
	//settings which save whether the help was read
	private SharedPreferences settings = null;
 
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_main);
		activity = this;
		//add back button to the action bar
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) 
			getActionBar().setDisplayHomeAsUpEnabled(true);
		
		//tracks the phone screen dimensions
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		// moves and time
		movesTxtView=(TextView)findViewById( R.id.movesText );
		timeTxtView = (TextView) findViewById(R.id.timeText);
		//stopwatch 
		timer= new StopWatch();
		//handler 
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				
				switch (msg.what) {

				case MSG_START_TIMER:
					//start the timer
					timer.start();
					// The first update runs at once; each update then schedules the next.
					sendEmptyMessage(MSG_UPDATE_TIMER);
					break;
					
				case MSG_UPDATE_TIMER:
					timeTxtView.setText(formatTime(timer.getElapsedTime()));
					// This loop keeps going until MSG_STOP_TIMER removes the pending update.
					sendEmptyMessageDelayed(MSG_UPDATE_TIMER, REFRESH_RATE);
					break;
				case MSG_STOP_TIMER:
					// remove the callback for updating timer
					removeMessages(MSG_UPDATE_TIMER);
					timer.stop();
					timeTxtView.setText(formatTime(timer.getElapsedTime()));
					break;		

				default:
					break;
				}
			}			
		};
		
		//tracks whether the help has been read
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// On first run this is false. The help dialog is shown instead, and its Close button
		// starts the timer.
		helpRead = settings.getBoolean("isHelpRead", false);
		//prepare sound for playing
		//set animation first	
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fadein);
		animation.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation anim) {				
			}			
			@Override
			public void onAnimationRepeat(Animation anim) {
			}
			@Override
			public void onAnimationEnd(Animation _animation) {
				//if help
				if( helpRead ) 
					mHandler.sendEmptyMessage(MSG_START_TIMER);
				else {
					//create dialog here. and setting the help_read to true
					createHelpWindow();					
					// The flag is saved when the dialog opens, not when it is closed.
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("isHelpRead", true);
					// Commit the edits!
					editor.commit();						
				}
			}
		});				
		//volume specific
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		//build sound pool
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				// play() checks this flag; sounds requested before loading finishes are skipped.
				loaded = true;
			}
		});
		//load sound into the soundpool
		soundID = soundPool.load( this, R.raw.sound, 1);
		
		// Getting the user sound settings
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		float actualVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Fraction of the user's music volume, e.g. 9 of 15 gives 0.6, used for both channels.
		volume = actualVolume / maxVolume;

		//animation
		soundAnimation = AnimationUtils.loadAnimation(this, R.anim.sound);
		soundAnimation.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation _animation) {
				if (loaded){
					streamID = soundPool.play(soundID, volume, volume, 1, 0, 1);					
				}
			}
			@Override
			public void onAnimationRepeat(Animation _animation) {	
			}
			@Override
			public void onAnimationEnd(Animation _animation) {	
				// Stops the sound when the animation ends, so the animation's length caps how long
				// it plays.
				soundPool.stop(streamID);
			}
		});

		//small images is the list of small images to be displayed in the grid.
		ArrayList<Bitmap> imageArray = new ArrayList<Bitmap>();
		// import small images from the intent
		byte[] byteArray = (byte[])getIntent().getSerializableExtra("small images");			   
		// Needs the "small images" extra as a byte array, and "Dim" as a numeric string or
		// parseInt throws. A Dim of 0 makes the divisions below fail.
		Bitmap image = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		//Dimension of the whole square. total number of smaller images
		int dim = Integer.parseInt(getIntent().getStringExtra("Dim"));
		//scale the image so that it looks reasonable on all screens
		image = Bitmap.createScaledBitmap(image, displayMetrics.widthPixels,displayMetrics.widthPixels, true);

		//extract smaller images from the whole big image
		int smallimage_Height = image.getHeight() / dim;
		int smallimage_Width  = image.getWidth() / dim;			

		//get big square icon view
		int square_Width = displayMetrics.widthPixels / 2; //Half of the phones screen
		// The preview is half the screen width wide. Its height is what the tile rows leave of the
		// screen height, e.g. 1280 - 3 * 240 = 560.
		int square_Height = displayMetrics.heightPixels  -  smallimage_Height * dim;			
		Bitmap scaled_icon = Bitmap.createScaledBitmap(image,square_Width,square_Height, true); 			
		ImageView fullImage=(ImageView)findViewById( R.id.fullImage );
		fullImage.setImageBitmap( scaled_icon );		
		
		//assign the individual photo to the grid
		int xCo = 0;
		int yCo = 0;
		// Tiles are cut row by row, so the tile at row i, column j has index i * dim + j.
		for(int i=0; i < dim; i++ )
		{
			xCo = 0;
			for(int j=0; j < dim; j++ ) 
			{
				Bitmap smallimage_icon = Bitmap.createBitmap( image , xCo, yCo, smallimage_Width, smallimage_Height);
				imageArray.add( smallimage_icon );
				xCo += smallimage_Width;
			}
			yCo += smallimage_Height;
		}
		// Now going to delete the orignal pictures
		image.recycle();

		// Now get the map of image
		// Mapping exist so that we can retrieve the image using its contentdescription
		LinkedHashMap<String, Bitmap> imageMap = new LinkedHashMap<String, Bitmap>();
		// The key is the tile's solved index. It becomes the cell's content description, which
		// isSuccess reads back.
		for (int i = 0; i < imageArray.size(); i++) 
			imageMap.put(String.valueOf(i), imageArray.get(i));

		// shuffle the hash map
		imageMap = getShuffledMap(imageMap);

		// now create the cells to set on grid
		imageViewArray = new ArrayList<ImageCell>();

		// Iterates in the shuffled insertion order of the LinkedHashMap, which sets the starting
		// layout.
		Iterator iterator = imageMap.keySet().iterator();					
		//update the image view cell with bitmaps from hashmap
		while( iterator.hasNext() )
		{
			String key = iterator.next().toString();
			ImageCell imageCell = new ImageCell(this);		
			imageCell.mEmpty =false;	
			imageCell.setLayoutParams( new GridView.LayoutParams(smallimage_Width-1,smallimage_Height));
			imageCell.setPadding(0,0,0,0);
			Bitmap smallimage_icon = imageMap.get(key); 	
			imageCell.setImageBitmap(smallimage_icon);
			imageCell.setContentDescription( key );
			imageCell.setAnimation(animation);

			//add to the array
			imageViewArray.add(imageCell);
		}		

		image_grid = ((GridView) findViewById(R.id.gridview));
		//where the images are set
		image_grid.setAdapter(new ImageAdapter(MainActivity.this, imageViewArray));
		//set the dimensions
		image_grid.setNumColumns( (int) Math.sqrt( imageViewArray.size() ) );		

		//Drag Controller Settings
		mDragController = new DragController(MainActivity.this, activity, soundAnimation);		
		mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
		mDragLayer.setDragController(mDragController);
		mDragLayer.setGridView(image_grid);
		mDragController.setDragListener(mDragLayer);	
		
		//start the animation as soon as the view is generated
		animation.start();		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeMessages(MSG_UPDATE_TIMER);
		soundPool.release();
	}
	
	private LinkedHashMap<String, Bitmap> getShuffledMap(
			LinkedHashMap<String, Bitmap> map) {
		LinkedHashMap<String, Bitmap> imageMap = new LinkedHashMap<String, Bitmap>();
		List<String> list = new ArrayList<String>(map.keySet());
		// Only the key order is shuffled. A LinkedHashMap keeps that order for the caller, which a
		// plain HashMap would not.
		Collections.shuffle(list);
		for (int i = 0; i < list.size(); i++) 
		{
			String key = list.get(i);
			imageMap.put(key, map.get(key));
		}
		return imageMap;
	}

	/**
	 * Every call counts as one move, whether or not the puzzle is solved.
	 */
	public void validate(ArrayList<ImageCell> imageCellArray) {
		//incremetn number of moves to display
		movesTxtView.setText(String.valueOf(++moves));
		//check whether the puzzle is complete
		if( isSuccess( imageCellArray) )
		{
			createDialog();
		}
	}
	/**
	 * Solved when each cell's description equals its position. Descriptions must be integer
	 * strings or parseInt throws.
	 */
	private boolean isSuccess(ArrayList<ImageCell> imageCellArray) {
		// Checking for success
		boolean isSuccess = true;

		for (int i = 0; i < imageCellArray.size(); i++) 
		{
			ImageCell imView = imageCellArray.get(i);
			String desc = imView.getContentDescription().toString();

			if (Integer.parseInt(desc) != i) 
			{
				// If any of the cell content 
				// description doesn't match with 
				//corresponding index
				isSuccess = false;
				break;
			}
		}
		return isSuccess;
	}

	//format the time eg 01:30
	private String formatTime( long currentTime )
	{	
		String seconds = "00";
		String minutes = "00";
		int sec = (int) ( (currentTime / 1000) % 60 ) ;
		int min = (int) ( (currentTime / 1000) / 60 );

		if( sec  != 0 )
			 seconds = String.valueOf( sec );
		if( min != 0 )
			minutes = String.valueOf( min);

		//format the strings
		if( seconds.length() == 1 )
			seconds = "0" + seconds;
		if( minutes.length() == 1 )
			minutes = "0" + minutes;

		return minutes + ":" + seconds;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	//create a dialog to pop up
	public void createDialog()
	{
		mHandler.sendEmptyMessage(MSG_STOP_TIMER);
		// Creating a builder for the alert dialog window
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// Set the title
		alertDialogBuilder.setTitle("You Made in " + moves + " Moves");
		// Set the description
		alertDialogBuilder.setMessage("Do you want to start a New Game");
		// set cancelable
		alertDialogBuilder.setCancelable(false);
		//new game btn
		alertDialogBuilder.setNegativeButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) 
			{
				  // Closing this screen returns to the previous one, where another picture can be
				  // chosen.
				  finish();
			}
		});
		//quit btn
		alertDialogBuilder.setPositiveButton("Quit",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) 
			{
				// Sends EXIT to FirstActivity with the back stack cleared, then ends the process.
				clearAllActivity();
				System.exit(0);
			}
		});

		// Create and show
		// the alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	// Create the help window
	private void createHelpWindow() 
	{		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	 
		// Setting Dialog Title
		alertDialogBuilder.setTitle("How To Play");
 
		// Setting Dialog Message
		alertDialogBuilder.setMessage(R.string.helpText);
		// set cancelable =
		alertDialogBuilder.setCancelable(false);
		//close btn
		alertDialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener()
		{		     
			 //what to do after the close button is clicked
			 public void onClick(DialogInterface dialog, int id)
			 {
				//if the timer is paused
	            if (timer.isPaused())
	                 timer.resume();
	             else 			              
	                 mHandler.sendEmptyMessage(MSG_START_TIMER);
			 }
		});
		// Showing Alert Message
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}	

	//finish all the running activities and safely exit out of the game
	private void clearAllActivity()
	{
		Intent intent = new Intent(getApplication(), FirstActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);

		startActivity(intent);
	}

	//highlight the specified image cell on grid
	private void highlightImageSelected( ArrayList<ImageView> imageViewArray,int position,int size ) 
	{
		// Getting reference to  the Image View
		ImageView temp = imageViewArray.get(position);
		// Setting layout parameters for highlighting picture
		temp.setPadding( size, size, size, size);		 		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.mainMenuMain:
				Intent intent = new Intent(getApplication(), FirstActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return true;
			case R.id.new_settings:
				//go to new game, to choose another picure	
				finish();
				return true;
			case R.id.help_settings:
				// Paused so time spent reading help is not counted.
				timer.pause();
				createHelpWindow();			
				return true; 
			case R.id.exit_settings:
				clearAllActivity();
				System.exit(0);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onLongClick(View v) {
		return startDrag(v);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handledHere = false;

		final int action = event.getAction();

		// A drag starts on the down event itself, without waiting for a long press.
		if (action == MotionEvent.ACTION_DOWN) 
			handledHere = startDrag(v);
		
		return handledHere;
	}
	
	public boolean startDrag(View v) {
		// The view must implement DragSource, or this cast throws ClassCastException.
		DragSource dragSource = (DragSource) v;
		
		// We are starting a drag. Let the DragController handle it.
		mDragController.startDrag(v, dragSource, dragSource,
				DragController.DRAG_ACTION_MOVE);

		// Always true, so the touch is treated as handled.
		return true;
	}

}
