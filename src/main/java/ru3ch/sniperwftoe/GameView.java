/*
 * Turns touches on a custom view into grid-cell taps reported to a GameViewListener. The first
 * measure records the view size and notifies the listener, after which setGridSize divides that
 * size into cells. Touch handling then maps each down event to cell coordinates. In mode 2 from
 * GameState, a repeat down on the same cell soon after the last one becomes a double tap, and up
 * events are reported as releases.
 */
package ru3ch.sniperwftoe;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import gamestate.GameState;

public class GameView extends View {
	
	private GameViewListener listener;
	
	private int cellWidth;
	private int cellHeight;
	private int viewWidth;
	private int viewHeight;
	private int lastCellX;
	private int lastCellY;
	/**
	 * Time of the last handled down event in System.currentTimeMillis units; 0 makes the next down
	 * look far from any earlier one.
	 */
	private long lastTouchTime;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		requestFocus();
	}
	
	private boolean isSameCell(int xCell, int yCell) {
		return xCell == lastCellX && yCell == lastCellY;
	}
	
	public void clearListener() {
		listener = null;
	}

	/**
	 * Uses the size kept from the first onMeasure, so it belongs after onGridMeasured; integer
	 * division drops the remainder, e.g. 305 px over 3 columns gives 101 px cells.
	 */
	public void setGridSize(int width, int height) {
		cellWidth = viewWidth / width;
		cellHeight = viewHeight / height;
		lastTouchTime = 0;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Size is kept from the first measure only, and onGridMeasured fires once at that point.
		if (viewWidth == 0) {
			viewWidth = MeasureSpec.getSize(widthMeasureSpec);
			viewHeight = MeasureSpec.getSize(heightMeasureSpec);
			if (listener != null) {
				listener.onGridMeasured();
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Returning true keeps Android delivering the rest of the gesture to this view, while
		// false passes the touch on.
		boolean result = true;
		
		// Touches are refused when no listener is set or the view is not visible.
		if (listener == null || getVisibility() != View.VISIBLE) {
			result = false;
		} else {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
				
				// Float division then ceiling gives 1-based cells: with 100 px cells x = 50 maps
				// to 1 and x = 150 to 2, while x = 0 on the left edge maps to 0.
				int xCell = (int) Math.ceil(event.getX() / cellWidth);
				int yCell = (int) Math.ceil(event.getY() / cellHeight);
				long touchDiff = System.currentTimeMillis() - lastTouchTime;
				
				// a second touch on the same cell within 500 ms counts as a double tap in mode 2
				if (GameState.getMode() == 2 && touchDiff <= 500 && isSameCell(xCell, yCell)) {
					listener.onDoubleTap(xCell, yCell, touchDiff);
				} else {
					listener.onTap(xCell, yCell, touchDiff);
				}
				
				// Recorded after every down, tap or double tap, so three quick taps on one cell
				// give one tap and then two double taps.
				lastTouchTime = System.currentTimeMillis();
				lastCellX = xCell;
				lastCellY = yCell;
				
			} else if (GameState.getMode() == 2 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
				listener.onRelease();
			}
		}
		return result;
	}
	
	public void setListener(GameViewListener listener) {
		this.listener = listener;
	}
	
}
