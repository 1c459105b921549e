/*
 * Contract a draggable view implements for drag-and-drop handling.
 */
package dd.imagepuzzle;

import android.view.View;

public interface DragSource {

	void setDragController(DragController dragger);

    void onDropCompleted(View target, boolean success);
    
    boolean allowDrag();
}
