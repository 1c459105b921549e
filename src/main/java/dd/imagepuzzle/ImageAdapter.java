/*
 * Supplies a shared list of image cells to a grid view, returning the stored cell itself as each
 * position's view and ignoring any recycled view, so the list's order is the grid's order.
 */
package dd.imagepuzzle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;

/** This is the class where the small images are set to the grid view */

public class ImageAdapter extends BaseAdapter 
{ 
	 private Context mContext;

	 private ArrayList<ImageCell> smallimages;
	
	 public ArrayList<ImageCell> getImageCellArray() {
		return smallimages;
	}

	public void setImageCellArray(ArrayList<ImageCell> images) {
		this.smallimages = images;
	}

	public ImageAdapter(Context c, ArrayList<ImageCell> imageArray){
		this.mContext = c;
		smallimages = imageArray;		
	}	

	@Override
	public int getCount() {		
		return smallimages.size();
	}

	@Override
	public Object getItem(int position) {
		return smallimages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		// Each call stamps the cell with its current position and parent grid and registers the
		// context for touch, click and long-click events, so the context must implement all three
		// listener interfaces or these casts throw ClassCastException.
		ImageCell image =smallimages.get(position);		
		image.mCellNumber = position;		
		image.mGrid = (GridView)parent;
		image.setOnTouchListener((View.OnTouchListener)mContext);
		image.setOnClickListener((View.OnClickListener)mContext);
		image.setOnLongClickListener((View.OnLongClickListener)mContext);
		return image;
	}		
}
