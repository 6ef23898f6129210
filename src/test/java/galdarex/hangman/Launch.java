/*
 * Runs the app the way Player does and writes a PNG of the whole window after launch and after
 * each tap, with the qualifiers and taps taken from system properties.
 */
package galdarex.hangman;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;

import static org.robolectric.Shadows.shadowOf;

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
            // Set before the activity is built, so it starts with this configuration.
            RuntimeEnvironment.setQualifiers(qualifiers);
        }

        if(qualifiers.contains("land"))
        {
            // Robolectric reports a quarter turn for landscape; a landscape device's natural
            // rotation is none.
            shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        }

        final MainActivity activity = Player.start();
        final View window = activity.getWindow().getDecorView();
        final File screens = new File("target/screens");
        int count = 0;

        screens.mkdirs();
        save(Player.draw(activity), new File(screens, "0.png"));

        // An unset property splits to one empty string, which the isEmpty check skips; a tap
        // without a comma fails with an index exception.
        for(final String tap : System.getProperty("taps", "").trim().split("\\s+"))
        {
            if(!tap.isEmpty())
            {
                final String[] point = tap.split(",");

                Player.tap(window, Float.parseFloat(point[0]), Float.parseFloat(point[1]));
                // Two seconds let any slide finish before the picture is taken.
                Player.runFor(activity, 2000);
                // Numbered 1.png onward in tap order, after 0.png for the launch.
                save(Player.draw(activity), new File(screens, ++count + ".png"));
            }
        }
    }

    private static void save(final Bitmap bitmap, final File file) throws Exception
    {
        try(FileOutputStream out = new FileOutputStream(file))
        {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println(file.getAbsolutePath());
    }
}
