package dd.imagepuzzle;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Screens hosting the puzzle grid; subclasses judge whether the cells, in grid order, form the
 * finished picture.
 */
public abstract class BasicActivity extends Activity{
	
	/**
	 * Validate the image created by the user. It is okay or not.
	 * @param imageCellArray
	 */
	public abstract void validate(ArrayList<ImageCell> imageCellArray);	
	
}
