/*
 * Runs one level of a sliding-tile image puzzle: it picks the level from saved preferences, cuts
 * that level's picture into a dim×dim grid of shuffled ImageCell tiles, and hands drag-and-drop to
 * DragController and DragLayer. After each move, validate() spends one move and checks whether
 * every tile is back at its original index. A Handler-driven StopWatch shows the elapsed time. The
 * help, about and end-of-level dialogs pause, resume or stop that timer. The end-of-level dialog
 * saves progress, then relaunches this activity or quits.
 */
package dd.imagepuzzle;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class PuzzleActivity extends BasicActivity implements View.OnLongClickListener,View.OnClickListener,View.OnTouchListener{
    public static final String PREFS_NAME = "ImagePuzzle_Settings";
    public BasicActivity activity;  
	private DragController mDragController;   // Object that sends out drag-drop events while a view is being moved.
    private DragLayer mDragLayer;    
    private SoundPool soundPool;
    private int soundID;
    private float volume;
    private boolean loaded;
    private int streamID ;
  
    // ImageCells View Holder
    private GridView image_grid=null;
    private TextView movesTxtView = null;
    private TextView timeTxtView=null;
    
    ArrayList<ImageCell> imageViewArray =null;
    
    //Settings
    private SharedPreferences settings = null;
    private String lastLevel = "";
    private String nextLevel = "";
    private int extraMoves = 0;
           
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        activity = this;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
        	getActionBar().setDisplayHomeAsUpEnabled(true);
        // Level codes are a tier letter (e, m, d) followed by a number from 1 to 10, such as "m7".
        // extraMoves is the move surplus carried over from the previous level.
        lastLevel=settings.getString("lastLevel", "e1");
        extraMoves=settings.getInt("extraMoves", 0);
        // Only the "First" launch offers to resume, and then only when saved progress is past
        // "e1". In that case createActivity runs only after the user picks a dialog button.
        if(getIntent().getBooleanExtra("First", false))
        {
        	if(!lastLevel.equals("e1"))
	        {
	        	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	 			  alertDialogBuilder.setTitle("Resume Game");
	 			  alertDialogBuilder.setMessage("Do you want to resume the last level");
	 			  alertDialogBuilder.setCancelable(false);
	 			  // The negative button is the one labelled "Yes", so it resumes from the stored
	 			  // level and surplus.
	 			  alertDialogBuilder.setNegativeButton("Yes",new DialogInterface.OnClickListener() {
	 			    public void onClick(DialogInterface dialog,int id) {
	 			    	//Resume the game
	 			    	createActivity();
	 			    	
	 			    }
	 			  });
	 			  
	 			 // Resets only the in-memory level and surplus. Preferences are rewritten only
	 			 // when a level is won.
	 			 alertDialogBuilder.setPositiveButton("New Game",new DialogInterface.OnClickListener() {
	 			    public void onClick(DialogInterface dialog,int id) {
	 			    	//Start a new Game
	 			    	lastLevel="e1";
	 			        extraMoves=0;
	 			    	createActivity();
	 			    	
	 			    }
	 			  });
	 			  
	 			  AlertDialog alertDialog = alertDialogBuilder.create();
	 			  alertDialog.show();
	 		}
	 		else
	        {
	        	
	 			  //Start a new Game
	 			  createActivity();
	 		}
        }
        else if(getIntent().getBooleanExtra("Try", false))
        {
        	//Try a new Game
        	lastLevel="e1";
        		 		
 		    extraMoves=0; 
        	createActivity();
        }
        else
        {
        	
 			  //Start a new Game
 			  createActivity();
	         	
 		}
    }
    @Override
    protected void onDestroy()
    {
    	// mHandler and soundPool stay null until createActivity runs, which may wait on the resume
    	// dialog. That is why both are null-checked.
    	super.onDestroy();
    	// The timer's updates and the sounds exist once a level has been set up.
    	if(mHandler!=null)
    		mHandler.removeMessages(MSG_UPDATE_TIMER);
    	if(soundPool!=null)
    		soundPool.release();
    }
    private void createActivity()
    {
    	try
        {
    	 	// The screen width sets the size of the square puzzle image. Both dimensions together
    	 	// size the preview icon.
    	 	DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
	                 
            movesTxtView = (TextView) findViewById(R.id.movesText);   
            timeTxtView=(TextView)findViewById(R.id.timeText);
            
            timer = new StopWatch();
            // The three messages form a loop. START starts the stopwatch and triggers the first
            // UPDATE. Each UPDATE redraws the time and schedules the next one REFRESH_RATE (100
            // ms) later. STOP removes the pending UPDATE, which breaks the loop, then draws the
            // final time once.
            mHandler = new Handler() {
    			
    			public void handleMessage(Message msg) {
    				
    				super.handleMessage(msg);

    				switch (msg.what) {

    				case MSG_START_TIMER:
    					timer.start(); // start timer
    					mHandler.sendEmptyMessage(MSG_UPDATE_TIMER);
    					break;

    				case MSG_UPDATE_TIMER:
    					timeTxtView.setText(formatTime(timer.getElapsedTime()));
    					mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, REFRESH_RATE);
    					break;

    				case MSG_STOP_TIMER:
    					mHandler.removeMessages(MSG_UPDATE_TIMER); // no more updates.
    					timer.stop();
    					timeTxtView.setText(formatTime(timer.getElapsedTime()));
    					break;

    				default:
    					break;

    				}

    			}
 			};

 			// Read before the fade-in ends, so the first-ever play shows help instead of starting
 			// the clock.
 			helpRead = settings.getBoolean("isPuzzleHelpRead", false);
 			Animation animation = AnimationUtils.loadAnimation(this, R.anim.fadein);
	          //attach our animation listener to the animation
	         animation.setAnimationListener(new Animation.AnimationListener() {
	        	 	@Override
	                 public void onAnimationStart(Animation anim) {
	                     
	                }
	                @Override
	                 public void onAnimationRepeat(Animation anim) {
	                }
	                @Override
	                 public void onAnimationEnd(Animation anim)
	                 {
	                	
	                	// On a first run the timer is not started here. The help dialog's Close
	                	// button starts it instead, and the flag is saved so later levels start
	                	// the clock at once.
	                	if(helpRead)
	                	{
	                
	                		mHandler.sendEmptyMessage(MSG_START_TIMER);
		                	
		                }
		                else
		                {
		                	createHelpWindow();
		                	SharedPreferences.Editor editor = settings.edit();
		                    editor.putBoolean("isPuzzleHelpRead", true);
		                    editor.commit();
		                   
		                }
	                 }
	          });
			
		 	setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        // For loading other streams, created for more Sound effects
	        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
	        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
	            
	            @Override
	            public void onLoadComplete(SoundPool soundPool, int sampleId,
	                    int status) {
	               // Set on any completion callback, whatever the status. play() is skipped until
	               // this becomes true.
	               loaded = true;
	            }
	        });
	        soundID = soundPool.load(this, R.raw.sound, 1);
	         
	        AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
	        float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        // Sound effects follow the current music-stream level as a fraction, such as 7 of 15
	        // giving about 0.47.
	        volume = curVolume / maxVolume;
	         
 			soundAnimation = AnimationUtils.loadAnimation(this, R.anim.sound);
	          //attach our animation listener to the animation
	         soundAnimation.setAnimationListener(new Animation.AnimationListener() {
	        	 	@Override
	                 public void onAnimationStart(Animation anim) {
	                	if (loaded)
		               {
		                  streamID = soundPool.play(soundID, volume, volume, 1, 0, 1f);
		               }
	                }
	                @Override
	                 public void onAnimationRepeat(Animation anim) {
	                }
	                @Override
	                 public void onAnimationEnd(Animation anim)
	                 {
	                	
	                	soundPool.stop(streamID);
	                 }

	          });
            // Splits the code into tier and number, such as "m7" into "m" and 7, giving nextLevel
            // "m8". Level 10 moves to the next tier's level 1. "d10" leads to "d11", which
            // createDialog treats as having finished every level.
            String tier=lastLevel.substring(0, 1);
            int level=Integer.parseInt(lastLevel.substring(1));
            int dim=3;
            if(level==10)
            {
            	if(tier.equals("e"))
            		nextLevel = "m1";
            	else if(tier.equals("m"))
            		nextLevel = "d1";
            	else if(tier.equals("d"))
            		nextLevel = "d11";
            }
            else
            	nextLevel=tier+(level+1);
            // Harder tiers use finer grids. The shown number runs on across tiers, so "m7" shows
            // as Level 17 and "d3" as Level 23.
            if(tier.equals("e"))
            {
            	dim=3;
            	
            }
            else if(tier.equals("m"))
            {
            	dim=4;
            	level=level+10;
            	
            }
            else if(tier.equals("d"))
            {
            	dim=5;
            	level=level+20;
            }
            //Loading level number and it's icon to the GUI 
 			TextView levelTxtView = (TextView)findViewById(R.id.level);
 			levelTxtView.setText("Level "+level);
 			 			
			// Every level grants 10 moves plus the surplus saved from the last win.
			moves = extraMoves+10;            
        	movesTxtView.setText(String.valueOf(moves));            
            
            ArrayList<Bitmap> imageArray =new ArrayList<Bitmap>() ;
            // Reflection looks up a drawable whose name is the level code, such as R.drawable.m7.
            // A missing name throws and lands in the catch below, which leaves the grid unbuilt.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.class.getField(lastLevel).getInt(null));
            bitmap=Bitmap.createScaledBitmap(bitmap, metrics.widthPixels,metrics.widthPixels , true);
            // Integer division, so leftover pixels on the right and bottom are dropped. For
            // example, 1080 / 4 gives 270-pixel tiles.
            int smallimage_Height = bitmap.getHeight()/dim;
  			int smallimage_Width = bitmap.getWidth()/dim;
  			int iconWidth=metrics.widthPixels/2;
  			// The icon takes the smaller of half the screen width and the height left below the
  			// grid, and is kept square. On a 1080×1920 screen with dim 3, the space below the grid
  			// is 1920 − 1080 = 840 and half the width is 540, so the icon is 540×540.
  			int iconHeight=metrics.heightPixels-(smallimage_Height*dim);
  			
  			if(iconWidth>iconHeight)
  			{
  				iconWidth=iconHeight;
  			}
  			else
  			{
  				iconHeight=iconWidth;
  			}
  			//Loding original image into GUI
  			Bitmap iconBitmap=Bitmap.createScaledBitmap(bitmap,iconWidth,iconHeight,true);	
  			ImageView fullImage = (ImageView) findViewById(R.id.fullImage);
  			fullImage.setImageBitmap(iconBitmap);
  		
  			// Original Image Creation
  			int y=0;
            // Tiles are cut row by row, so the tile at row r and column c ends up at index r*dim +
            // c.
            for(int i=0;i<dim;i++)
            {
            	int x = 0;
            	for(int j=0;j<dim;j++)
            	{
            		Bitmap bm = Bitmap.createBitmap(bitmap,x,y,smallimage_Width,smallimage_Height);
            		imageArray.add(bm);
            		x+=smallimage_Width;
            	}
            	y+=smallimage_Height;            	
            }
            // The full-size picture is dropped once the tiles and the icon have been made from it.
            bitmap.recycle(); 
            
            //Each Pixcel of the original Image is arranged in Array for further identification
            LinkedHashMap<String,Bitmap> imageMap =new LinkedHashMap<String,Bitmap>() ;
            for(int i=0;i<imageArray.size();i++)
            {
            	// The key is the tile's solved position. It goes with the tile as its content
            	// description, which isSuccess later reads.
            	imageMap.put(String.valueOf(i),imageArray.get(i));
            }
            // To Shuffle the arrangement of pixcels
            imageMap = getShuffledMap(imageMap);
            
            imageViewArray = new ArrayList<ImageCell>();           
            Iterator<String> it = imageMap.keySet().iterator();
            
            //Shuffled Image Creation
            while(it.hasNext())
  			{
            	String key=it.next();
            	 ImageCell image = new ImageCell(this);
            	 // Every cell is filled, with none left blank.
            	 image.mEmpty=false;
                 image.setLayoutParams(new AbsListView.LayoutParams(smallimage_Width-1, smallimage_Height));
                 image.setPadding(0,0,0,0);
                 
                 Bitmap bm = imageMap.get(key);
                 image.setImageBitmap(bm);
                 // The original index rides on the view, so a solved grid can be detected however
                 // the cells are reordered.
                 image.setContentDescription(key);
                 image.setAnimation(animation);
                 imageViewArray.add(image);                  
  			}
              	
            image_grid=((GridView)findViewById(R.id.gridview));
  			
  			image_grid.setAdapter(new ImageAdapter(this,imageViewArray));         
  			
  			// The cell count is dim², so its square root gives back dim columns.
  			image_grid.setNumColumns((int)Math.sqrt(imageViewArray.size()));
         
         
            // Wiring order: the controller raises drag events, and the layer that owns the grid
            // listens to them.
            mDragController = new DragController(this,activity,soundAnimation);
            mDragLayer = (DragLayer) findViewById(R.id.dragPuzzlelayer);
            mDragLayer.setDragController(mDragController);
            mDragLayer.setGridView(image_grid);
            mDragController.setDragListener(mDragLayer);
           	// Starting the fade-in leads, through its end listener, to the timer or the help
           	// dialog.
           	animation.start();
            

        }
        catch(Exception e)
  		{
        	e.printStackTrace();
  		}
    	
    }

   @Override
	public void validate(ArrayList<ImageCell> imageCellArray) 
	{	
		// The move is spent before checking. A win on the last move still counts as a success,
		// with a "Exact Moves" message.
		movesTxtView.setText(String.valueOf(--moves));
		if(isSuccess(imageCellArray))
		{
			createDialog("Success");
		}
		else
		{
			if(moves==0)
				createDialog("failure");
		}
	}

	
   /**
    * Builds a new LinkedHashMap so that iteration follows the shuffled key order. A shuffle can
    * return the solved order unchanged.
    */
   private LinkedHashMap<String,Bitmap> getShuffledMap(LinkedHashMap<String,Bitmap> map)
   {

		LinkedHashMap<String,Bitmap> imageMap =new LinkedHashMap<String,Bitmap>() ;
        List<String> list = new ArrayList<String>(map.keySet());
        // Shuffle Logic
        Collections.shuffle(list);
		// Rebuild the map in the shuffled key order
		for(int i=0;i<list.size();i++)
		{
			String key=list.get(i);
		    imageMap.put(key,map.get(key));
			
			
		}
		
		return imageMap;
   }
   
   /**
    * Swaps the two list entries in place and returns the same list.
    */
   private ArrayList<ImageCell> swapImages(ArrayList<ImageCell> imageViewArray,int firstClickPosition,int secondClickPosition)
   {
	   
		ImageCell temp = imageViewArray.get(firstClickPosition);
		imageViewArray.set(firstClickPosition, imageViewArray.get(secondClickPosition));
		imageViewArray.set(secondClickPosition,temp);
		return imageViewArray;
   }
   
   /**
    * Solved only when each position i holds the cell whose description is i, such as position 4
    * holding "4". It stops at the first mismatch.
    */
   private boolean isSuccess(ArrayList<ImageCell> imageViewArray)
   {
	   boolean isSuccess=true;
	   for(int i=0;i<imageViewArray.size();i++)
	   {
		   ImageCell imView =imageViewArray.get(i);
		   String desc= imView.getContentDescription().toString();
		   if(Integer.parseInt(desc)!=i)
		   {
			   isSuccess=false;
			   break;
		   }
		   
	   }
	   
	   return isSuccess;
   }
   private void highlightImageSelected(ArrayList<ImageCell> imageViewArray,int position,int size)
   {
	   
		ImageCell temp = imageViewArray.get(position);
	    temp.setPadding(size,size,size,size);
   }	
   /**
    * Stops the timer first, so the final time shown matches the moment the level ended.
    */
   private void createDialog(final String value)
   {
	   String txt;
	   mHandler.sendEmptyMessage(MSG_STOP_TIMER);
	   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	   if(value.equalsIgnoreCase("Success"))
	   {
		   alertDialogBuilder.setTitle("Congratulations");
		   if(moves==0)
		   {
			   alertDialogBuilder.setMessage("You Made it with Exact Moves");
		   }
		   else
		   {
			   // moves holds what is left after the winning move. It is saved below as the next
			   // level's surplus.
			   alertDialogBuilder.setMessage("You Saved "+moves+" Moves");
		   }
		   alertDialogBuilder.setCancelable(false);
		   // After the last level, the message is replaced and progress resets to "e1" with no
		   // surplus.
		   if(nextLevel=="d11")
   	   	   {
			   alertDialogBuilder.setMessage("You Completed all the Levels");
				   
			   SharedPreferences.Editor editor = settings.edit();
			   editor.putString("lastLevel", "e1");
			   editor.putInt("extraMoves", 0);
			   editor.commit();
			   txt="Start New Game";
		   		   
   	   	   }
   	   	   else
   	   	   {
   	   		   	   
   	   		   //Add the level into the persistance Memory.
      	       
   	   		   SharedPreferences.Editor editor = settings.edit();
   	   		   editor.putString("lastLevel", nextLevel);
   	   		   // A failed level saves nothing, so "Try Again" replays the same stored level and
   	   		   // surplus.
   	   		   editor.putInt("extraMoves", moves);
   	   		   editor.commit();
   	   		   txt="Next Level";
   	   	   }
	   }
   	   else
   	   {
   		   alertDialogBuilder.setTitle("Sorry!!!");
   		   alertDialogBuilder.setMessage("You Lost All Your Moves");
   		   alertDialogBuilder.setCancelable(false);
   		   txt="Try Again";
   	   }
   	   alertDialogBuilder.setNegativeButton(txt,new DialogInterface.OnClickListener() {
	 		   public void onClick(DialogInterface dialog,int id) {
			 		// Restarts this activity. With no extra it takes the default branch of
			 		// onCreate and loads the level just saved.
			 		finish();
			 		Intent intent = new Intent(PuzzleActivity.this, PuzzleActivity.class);
			 		// A loss on the first level relaunches with "Try", which also resets the
			 		// surplus to 0.
			 		if(lastLevel=="e1" && !value.equalsIgnoreCase("Success"))
			 			intent.putExtra("Try", true);
			 		startActivity(intent);
	 		     }
   	   });
   	    
   	   alertDialogBuilder.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog,int id) {
		      //Quit the App
		    	clearAllActivity();
		        // Ends the process right after asking FirstActivity to come to the top with the
		        // EXIT extra.
		        System.exit(0);
		      }
   	   });
   		 	  
   	   AlertDialog alertDialog = alertDialogBuilder.create();
   	   alertDialog.show();
   
   }
   private void clearAllActivity()
   {
	   Intent intent = new Intent(getApplication(), FirstActivity.class);
	   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	   intent.putExtra("EXIT", true);
	   startActivity(intent);
   }
   private String formatTime(long elapsedTime) {
		// Format time.
		
		String min = "00";
		String sec = "00";
		// Converts milliseconds to zero-padded minutes and seconds, so 125000 gives "02:05".
		// Minutes are not capped, so 6000000 gives "100:00".
		int seconds = (int) (elapsedTime / 1000 % 60);
		int minutes = (int) ((elapsedTime / 1000)/60);		
		
		if(seconds!=0)
		{
			sec=String.valueOf(seconds);
		}
		if(minutes!=0)
		{
			min=String.valueOf(minutes);
		}
		if(sec.length()==1)
		{
			sec="0"+sec;
		}
		if(min.length()==1)
		{
			min="0"+min;
		}
		
		StringBuilder elapsedTicks = new StringBuilder().append(min).append(":").append(sec);

		
		return elapsedTicks.toString();
	}

	/**
	 * Handed to DragController, and its listener plays the swap sound.
	 */
	private Animation soundAnimation =null;
	 private int firstClickPosition=0;
	 private int secondClickPosition=0;
	 private int moves=0;
	 private int clickCount=0;
	 final int MSG_START_TIMER = 0;
	 final int MSG_STOP_TIMER = 1;
	 final int MSG_UPDATE_TIMER = 2;
	 StopWatch timer=null;
	 private Handler mHandler = null;
	 /**
	  * Timer refresh interval in milliseconds.
	  */
	 final int REFRESH_RATE = 100;
	 private boolean helpRead;
	
	
	
	private void createHelpWindow()
	{
		
		  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		  alertDialogBuilder.setTitle("How To Play");
		  alertDialogBuilder.setMessage(R.string.helpPuzzleText);
		  alertDialogBuilder.setCancelable(false);
		  alertDialogBuilder.setNegativeButton("Close",new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog,int id) {
		    	// The help menu pauses the timer before showing this dialog, so closing it
		    	// resumes. On a first run nothing has started yet, so closing it starts the timer.
		    	if(timer.isPaused())
		    	{
		    		timer.resume();
		    	}
		    	else
		    	{
		    		mHandler.sendEmptyMessage(MSG_START_TIMER);
		    	}
		    }
		  });
		  AlertDialog alertDialog = alertDialogBuilder.create();
 		  alertDialog.show();
		
		
	}
    
    private void createAboutWindow()
    {
    	String strValue = "";
    	try
    	{
    		// Reflection looks up a string named after the level code. If it is missing, the
    		// credit stays empty instead of failing.
    		strValue=getString(R.string.class.getField(lastLevel).getInt(null));	
    	}
    	catch(Exception e)
    	{
    		//nothing 
    	}
    	
    	String message="All Images are Downloaded from FreeDigitalPhotos.net\n\nImage courtesy of "+strValue+" / "+getString(R.string.freeDigitalPhotos);
		TextView mesTextView = new TextView(this);
		mesTextView.setMovementMethod(LinkMovementMethod.getInstance());
		mesTextView.setPadding(10, 10, 10, 10);
		// Blue text is set only below Honeycomb.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)
		{
			mesTextView.setTextColor(Color.BLUE);
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("About");
		mesTextView.setText(message);
		// Makes the web addresses in the credit text clickable.
		Linkify.addLinks(mesTextView, Linkify.WEB_URLS);
		alertDialogBuilder.setView(mesTextView);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setNegativeButton("Close",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) 
			{
				if(timer.isPaused())
		    	{
		    		timer.resume();
		    	}
		    	else
		    	{
		    		mHandler.sendEmptyMessage(MSG_START_TIMER);
		    	}
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
  		alertDialog.show();
    }
    
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.puzzle, menu);
		return true;
	}
   @Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		 // Handle item selection
		 switch (item.getItemId()) 
		 {
		    case R.id.mainMenuPuzzle:
		    	// Returns to FirstActivity without the EXIT extra, unlike the Quit paths.
		    	Intent intent = new Intent(getApplication(), FirstActivity.class);
		 		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 		startActivity(intent);
		 		return true;
		    case R.id.help_settings_puzzle:
		         //Process the help screen
		    	timer.pause();
		    	createHelpWindow();
		    	return true;		            
		    case R.id.exit_settings_puzzle:
		        //Quit the App
		      	clearAllActivity();
		        System.exit(0);	      
		        return true;
		    case R.id.about_settings_puzzle:
		            //About the implementation
		    	timer.pause();
		        createAboutWindow();
		    	return true;
		    default:
		            return super.onOptionsItemSelected(item);
		 }  
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Dragging starts only on ACTION_DOWN.
		int action = event.getAction();
		boolean handledHere = false;
		if(action == MotionEvent.ACTION_DOWN) 
		{
			handledHere=startDrag(view);
		}															
		return handledHere;
		
	}
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public boolean onLongClick(View view) {
			
		 return startDrag(view);
	}
	
	public boolean startDrag(View v)
	{	
		// The view must implement DragSource, or the cast throws. It is passed both as the drag
		// source and as the dragged info.
		DragSource dragSource = (DragSource) v;
        mDragController.startDrag (v, dragSource, dragSource, DragController.DRAG_ACTION_MOVE);
        return true;
	}
}
