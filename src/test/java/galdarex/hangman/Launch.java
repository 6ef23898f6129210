package galdarex.hangman;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game as its host would, on Robolectric: mvn -B test -Dtest=Launch -Dtaps="x,y x,y"
 * -Dqualifiers=land. Saves a PNG of the window after the start and after each tap under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch
{
    @Test
    public void launch() throws Exception
    {
        final String qualifiers = System.getProperty("qualifiers", "");

        if(!qualifiers.isEmpty())
        {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }

        if(qualifiers.contains("land"))
        {
            ((ShadowDisplay)Shadow.extract(ShadowDisplay.getDefaultDisplay())).setRotation(Surface.ROTATION_0);
        }

        final View window = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        final File screens = new File("target/screens");

        screens.mkdirs();
        save(window, new File(screens, "0.png"));

        final String[] taps = System.getProperty("taps", "").trim().split("\\s+");

        for(int index = 0; index < taps.length; index++)
        {
            if(taps[index].isEmpty())
            {
                continue;
            }

            final String[] point = taps[index].split(",");
            final float x = Float.parseFloat(point[0]);
            final float y = Float.parseFloat(point[1]);
            final long time = SystemClock.uptimeMillis();

            window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));

            for(int step = 0; step < 20; step++)
            {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                draw(window);
            }

            save(window, new File(screens, (index + 1) + ".png"));
        }
    }

    private static Bitmap draw(final View window)
    {
        final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);

        window.draw(new Canvas(bitmap));

        return bitmap;
    }

    private static void save(final View window, final File file) throws Exception
    {
        try(FileOutputStream out = new FileOutputStream(file))
        {
            draw(window).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println(file.getAbsolutePath());
    }
}
