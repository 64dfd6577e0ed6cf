/*
 * Tests GameView's touch handling on a 400 by 300 view split into a 4 by 3 grid: touches map to
 * 1-based cells, a second down in pro mode shoots, and a view without a listener refuses touches.
 */
package ru3ch.sniperwftoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import gamestate.GameState;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
    private final ArrayList<String> events = new ArrayList<String>();

    @Test
    public void touchesMapToOneBasedCellsAndDoubleTapsShootInPro() {
        GameView view = new GameView(RuntimeEnvironment.getApplication(), null);
        view.setListener(new GameViewListener() {
            public void onGridMeasured() {
                // The grid is sized once the view is measured, so touches have cells to map onto.
                view.setGridSize(4, 3);
            }
            public void onRelease() {
                events.add("up");
            }
            public void onTap(int x, int y, long duration) {
                events.add("tap " + x + y);
            }
            public void onDoubleTap(int x, int y, long duration) {
                events.add("shoot " + x + y);
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));

        GameState.setMode(2);
        // Each cell is 100 by 100, so (150,250) is cell 2 across and 3 down: 150/100 floors to 1,
        // plus 1 gives 2, and 250/100 gives 3.
        touch(view, MotionEvent.ACTION_DOWN, 150, 250);
        touch(view, MotionEvent.ACTION_UP, 150, 250);
        // A second down on the same cell in mode 2 reports a shot instead of a tap.
        touch(view, MotionEvent.ACTION_DOWN, 150, 250);
        touch(view, MotionEvent.ACTION_DOWN, 399, 1);
        GameState.setMode(1);
        // In mode 1, a second down on cell 4,1 stays a tap, and the following up adds no release
        // event.
        touch(view, MotionEvent.ACTION_DOWN, 399, 1);
        touch(view, MotionEvent.ACTION_UP, 399, 1);
        assertEquals("[tap 23, up, shoot 23, tap 41, tap 41]", events.toString());
    }

    @Test
    public void touchWithoutListenerIsRefused() {
        GameView view = new GameView(RuntimeEnvironment.getApplication(), null);
        GameState.setMode(1);
        assertFalse(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
    }

    private static void touch(View view, int action, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
