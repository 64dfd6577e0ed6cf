package ru3ch.sniperwftoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity as the host does and drives it through its views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /** The sounds created for playing, oldest first. */
    protected final List<DataSource> sounds = new ArrayList<DataSource>();

    @Before
    public void startApp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            sounds.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo();
        });
        start();
    }

    @After
    public void stopApp() {
        controller.pause().stop().destroy();
        // The events batcher flushes before the next start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    protected void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        backgroundDone();
    }

    /**
     * Waits for the save data that the start loads in the background, and for any round loop that
     * a previous start left stopping: they share AsyncTask's serial executor.
     */
    protected static void backgroundDone() {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    protected void restart() {
        stopApp();
        start();
    }

    /** Runs what the main looper has due, animations included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Waits for work on other threads, such as the round's loop, to reach the main looper. */
    protected static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets work already handed to other threads finish and reach the main looper. */
    protected static void settle() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** A returning player: the save data is loaded and both tutorials are done. */
    protected void tutorialsDone() {
        SaveData.setAtcFlag(true);
        SaveData.setPtcFlag(true);
    }

    protected View view(int id) {
        return activity.findViewById(id);
    }

    protected boolean shown(int id) {
        View view = view(id);
        return view != null && view.isShown();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void click(int id) {
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), shown(id));
        view(id).performClick();
        idle();
    }

    protected void assertPlayed(int rawId) {
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + rawId),
                sounds.get(sounds.size() - 1));
    }

    protected Intent nextStartedActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Touches the game view at the centre of cell (across, down), both 1-based on the 4 by 3 grid. */
    protected void tapCell(int across, int down) {
        touchCell(MotionEvent.ACTION_DOWN, across, down);
        touchCell(MotionEvent.ACTION_UP, across, down);
        idle();
    }

    protected void touchCell(int action, int across, int down) {
        View gameView = view(R.id.game_view);
        float x = (across - 0.5f) * gameView.getWidth() / 4;
        float y = (down - 0.5f) * gameView.getHeight() / 3;
        long now = SystemClock.uptimeMillis();
        gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
