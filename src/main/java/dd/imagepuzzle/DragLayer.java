package dd.imagepuzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * The layout that holds the grid. Once a drag has started on a cell, it takes the touch events
 * and passes them to the drag controller.
 */
public class DragLayer extends LinearLayout {

	private DragController mDragController;
	/** the grid whose cells are dragged, a direct child of this layer */
	private GridView mGridView;

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragController(DragController controller) {
		mDragController = controller;
	}

	public void setGridView(GridView gridView) {
		mGridView = gridView;
	}

	/**
	 * The grid position under a point of this layer, or AdapterView.INVALID_POSITION outside
	 * the cells.
	 */
	public int pointToPosition(float x, float y) {
		return mGridView.pointToPosition((int) x - mGridView.getLeft(), (int) y - mGridView.getTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mDragController.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mDragController.onTouchEvent(ev);
	}
}
