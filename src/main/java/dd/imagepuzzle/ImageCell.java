package dd.imagepuzzle;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * A tile of the puzzle grid: it shows one piece of the picture and can be dragged onto another
 * tile.
 */
public class ImageCell extends ImageView implements DragSource {

	/** true - iff the cell holds no piece of the picture, so it can't be dragged */
	public boolean mEmpty = true;
	/** position of the cell in the grid, set by the adapter on every draw */
	public int mCellNumber = -1;
	/** the grid that shows the cell */
	public GridView mGrid;

	public ImageCell(Context context) {
		super(context);
	}

	@Override
	public void setDragController(DragController dragger) {
		// The drag layer hands the touch events to the controller, so the cell needs none.
	}

	@Override
	public void onDropCompleted(View target, boolean success) {
	}

	@Override
	public boolean allowDrag() {
		return !mEmpty;
	}
}
