/*
 * Lets tests act as a user would: every tap becomes a down and up touch on the root view at window
 * coordinates, and time moves only inside runFor, which redraws after each step. start draws once,
 * so the first tap already finds the rectangles that field, a reflection reader, hands to the
 * tests.
 */
package galdarex.hangman;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the game as a user would, for the tests and the launcher: it starts MainActivity, taps
 * the window and lets the clock run, drawing the window as a device would.
 */
final class Player
{
    private Player()
    {
    }

    static MainActivity start()
    {
        // setup takes the activity through create, start and resume and makes it visible, so the
        // window is laid out before the first draw.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        draw(activity);

        return activity;
    }

    /** The views build their hit rectangles and start their timers while drawing. */
    static Bitmap draw(final Activity activity)
    {
        final View window = activity.getWindow().getDecorView();
        // Needs a laid-out window: a zero width or height makes createBitmap throw.
        final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);

        window.draw(new Canvas(bitmap));

        return bitmap;
    }

    /** Lets the main looper's clock run in steps of 100 ms, drawing after each, so slides end. */
    static void runFor(final Activity activity, final int millis)
    {
        // Rounds up to whole 100 ms steps: 1600 gives 16 steps, 150 gives 2.
        for(int elapsed = 0; elapsed < millis; elapsed += 100)
        {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            draw(activity);
        }
    }

    /** Taps the window at x,y in window pixels. */
    static void tap(final View window, final float x, final float y)
    {
        final long time = SystemClock.uptimeMillis();

        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the middle of a rectangle given in the view's own pixels. */
    static void tap(final View view, final Rect bounds)
    {
        final int[] origin = new int[2];

        view.getLocationInWindow(origin);
        // bounds are in the view's own pixels, so the view's window offset is added: a centre of
        // (50, 40) in a view at (0, 120) is tapped at (50, 160).
        tap(view.getRootView(), origin[0] + bounds.exactCenterX(), origin[1] + bounds.exactCenterY());
    }

    /** Taps the index-th rectangle of the view's list of hit rectangles. */
    static void tap(final View view, final String list, final int index)
    {
        tap(view, Player.<List<Rect>>field(view, list).get(index));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(final Object object, final String name)
    {
        // Walks up from the object's class, so a field declared in a superclass is found, and a
        // subclass's field of the same name wins.
        for(Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
        {
            try
            {
                final Field field = type.getDeclaredField(name);

                field.setAccessible(true);

                // The cast is unchecked, so a wrong type surfaces as ClassCastException where the
                // caller uses the value.
                return (T)field.get(object);
            }
            catch(final NoSuchFieldException e)
            {
                // Declared higher up.
            }
            catch(final IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        }

        throw new IllegalArgumentException(name);
    }
}
