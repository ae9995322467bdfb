package com.calvilia.maxxisscan.palmeshop.activity.addActivity.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * The drag-to-reorder rule of the category menus: a long press drags a row (up and down in a
 * list, any way in a grid) and each step is handed to the listener, which moves its data and says
 * whether the move is taken; a swipe is passed on as well.
 */
public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {

    /** Told of each drag step (source and target adapter positions) and of each swipe. */
    public interface OnItemTouchCallbackListener {
        /**
         * Only reached for a swipe started from code, because touch swiping is off.
         */
        void onSwiped(int adapterPosition);

        /**
         * Return true only if the data was moved; the helper then treats the row as moved.
         */
        boolean onMove(int srcPosition, int targetPosition);
    }

    private final OnItemTouchCallbackListener onItemTouchCallbackListener;

    public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press on any row starts a drag.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping by touch is off; the swipe flags below matter only for a swipe started from
        // code.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Checked first because GridLayoutManager extends LinearLayoutManager; in the other order,
        // grids would lose sideways or vertical drag.
        if (layoutManager instanceof GridLayoutManager) {
            int dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlag, 0);
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int dragFlag;
            int swipeFlag;
            // Swipe runs across the drag axis, so the two never compete for the same gesture.
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlag, swipeFlag);
        }
        // Any other layout manager allows no drag or swipe.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // Without a listener every move is refused.
        if (onItemTouchCallbackListener != null) {
            // Either position may be RecyclerView.NO_POSITION while a layout is pending.
            return onItemTouchCallbackListener.onMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (onItemTouchCallbackListener != null) {
            onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }
}
