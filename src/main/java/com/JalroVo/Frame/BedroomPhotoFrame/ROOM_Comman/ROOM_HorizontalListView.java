/*
 * Lays every row of a ListAdapter side by side in one horizontal line, shifted left by
 * scrollOffset, and turns finger drags and taps into scrolling and item clicks. A drag changes
 * scrollOffset and requests a layout, and onLayout then rebuilds all children from the adapter.
 * That pass also records contentWidth, which bounds the next drag. The data set observer requests
 * a layout as well, so adapter changes appear on the next pass. Because onLayout adds one child
 * per adapter item in order, a child's index is its adapter position.
 */
package com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Comman;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling list: lays the adapter's rows side by side, scrolls them with a finger
 * and reports a tap on a row to the item click listener.
 */
public class ROOM_HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    public int scrollOffset;
    /**
     * Summed width of all rows at the last layout. It is zero until the first layout, and that
     * holds the scroll clamp at zero.
     */
    public int contentWidth;
    public final GestureDetector gestureDetector;
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public ROOM_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the press lets the detector go on to report scrolls and taps
                // for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so a finger moving left scrolls
                // towards later rows. With 900 px of rows in a 400 px view, an offset of 480 plus
                // 50 is held at 500. When the rows are narrower than the view, the upper bound is
                // negative and the offset stays 0.
                scrollOffset = Math.max(0, Math.min(scrollOffset + (int) distanceX, contentWidth - getWidth()));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect hit = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).getHitRect(hit);
                    if (hit.contains((int) e.getX(), (int) e.getY())) {
                        // Child index i is passed as the position because onLayout made child i
                        // from adapter item i.
                        performItemClick(getChildAt(i), i, adapter.getItemId(i));
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        scrollOffset = 0;
        // Dropping the children keeps onLayout from handing the old adapter's views to the new
        // adapter as convert views.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Binds every row again, handing each its old view, and places the rows from the scroll offset.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // The current children are kept so that each position can be handed the view it had at the
        // last layout.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        // Rows start at minus the offset: with an offset of 120 the first row's left edge is at
        // -120, and rows scrolled past the left side are still laid out.
        int x = -scrollOffset;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, i < old.length ? old[i] : null, this);
            LayoutParams params = child.getLayoutParams();
            // Rows without layout params get wrap-content width and full height. Passing true
            // keeps the addition from requesting another layout.
            addViewInLayout(child, -1, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            // Width is unbounded so each row takes its natural width, and height is forced to the
            // view's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), bottom - top);
            x += child.getMeasuredWidth();
        }
        // Adding the offset back gives the summed width: rows of 300 and 250 px with an offset of
        // 120 end x at 430, so contentWidth is 550.
        contentWidth = x + scrollOffset;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
