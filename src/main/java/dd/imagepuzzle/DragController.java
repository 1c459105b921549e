package dd.imagepuzzle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Moves a dragged cell: released over another cell of the grid, the two swap places, the drop
 * animation (and its sound) starts and the activity validates the new order.
 */
public class DragController {

	/** the dragged cell swaps places with the cell it is dropped on */
	public static final int DRAG_ACTION_MOVE = 0;

	private BasicActivity mActivity;
	private Animation mDropAnimation;
	private DragLayer mDragLayer;
	/** the cell being dragged, null when no drag is going on */
	private ImageCell mDragCell = null;

	public DragController(Context context, BasicActivity activity, Animation dropAnimation) {
		mActivity = activity;
		mDropAnimation = dropAnimation;
	}

	public void setDragListener(DragLayer layer) {
		mDragLayer = layer;
	}

	public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
		if (source.allowDrag())
			mDragCell = (ImageCell) v;
	}

	/**
	 * Takes the drag layer's touch events; true while a drag is going on. Releasing ends the drag.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragCell == null)
			return false;
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP)
			drop(mDragLayer.pointToPosition(ev.getX(), ev.getY()));
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			mDragCell = null;
		return true;
	}

	// swap the dragged cell with the one at the target position; the same cell or outside the
	// grid swaps nothing
	private void drop(int target) {
		int source = mDragCell.mCellNumber;
		if (target == AdapterView.INVALID_POSITION || target == source)
			return;
		ImageAdapter adapter = (ImageAdapter) mDragCell.mGrid.getAdapter();
		ArrayList<ImageCell> cells = adapter.getImageCellArray();
		Collections.swap(cells, source, target);
		adapter.notifyDataSetChanged();
		mDragCell.startAnimation(mDropAnimation);
		mActivity.validate(cells);
	}
}
