/*
 * Drives MainActivity through Player and checks several things: which view is current after taps,
 * back presses and clock steps; how the language is chosen at launch and stored; and which level
 * each difficulty option gives the game.
 */
package galdarex.hangman;

import android.content.Context;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The start, language and difficulty screens, and the back key between them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest
{
    @Test
    public void startScreenTakesTapsAndStepsItsFigure()
    {
        final MainActivity activity = Player.start();
        final StartView start = activity.findViewById(R.id.startView);

        assertSame(start, activity.currentView);
        assertEquals(View.VISIBLE, start.getVisibility());

        for(int step = 1; step <= 7; step++)
        {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // The figure advances one step per 300 ms and wraps after six steps: the seventh step
            // shows 0.
            assertEquals(step % 7, start.figureStatus);
        }

        // The second start button opens the language screen; the first opens the difficulty
        // screen.
        Player.tap(start, "buttonBounds", 1);
        Player.runFor(activity, 1000);
        assertSame(activity.findViewById(R.id.selectLanguageView), activity.currentView);
    }

    @Test
    public void chosenLanguageReachesEveryScreenAndIsStored()
    {
        final MainActivity activity = Player.start();

        Player.tap(activity.findViewById(R.id.startView), "buttonBounds", 1);
        Player.runFor(activity, 1000);
        // Option 2 is fr, by the order en, es, fr, de.
        Player.tap(activity.findViewById(R.id.selectLanguageView), "optionBounds", 2);
        Player.runFor(activity, 1000);

        for(final int id : new int[] { R.id.startView, R.id.selectLanguageView, R.id.selectDifficultyView, R.id.hangmanView })
        {
            // Every screen is a LocalizedView given the same language.
            assertEquals("fr", ((LocalizedView)activity.findViewById(id)).getLanguage());
        }
        assertEquals("fr", activity.getPreferences(Context.MODE_PRIVATE).getString("LANGUAGE", null));
        assertSame(activity.findViewById(R.id.startView), activity.currentView);
    }

    @Test
    public void storedLanguageIsUsedAtLaunch()
    {
        // Written to the MainActivity file, which Activity.getPreferences opens for this activity,
        // so the launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putString("LANGUAGE", "de").commit();

        assertEquals("de", Player.start().currentView.getLanguage());
    }

    @Test
    @Config(qualifiers = "es")
    public void deviceLanguageIsUsedWithNoneStored()
    {
        assertEquals("es", Player.start().currentView.getLanguage());
    }

    @Test
    @Config(qualifiers = "ja")
    public void unknownDeviceLanguageGivesEnglish()
    {
        // Japanese is not among the game's languages, so English is chosen.
        assertEquals("en", Player.start().currentView.getLanguage());
    }

    @Test
    public void eachDifficultyStartsTheGameAtItsLevel()
    {
        final MainActivity activity = Player.start();
        // Easy, medium and hard map to difficultyLevel 1, 3 and 9; the back press after each
        // returns to the start screen for the next option.
        final int[] levels = { 1, 3, 9 };

        for(int option = 0; option < levels.length; option++)
        {
            Player.tap(activity.findViewById(R.id.startView), "buttonBounds", 0);
            Player.runFor(activity, 1000);
            Player.tap(activity.findViewById(R.id.selectDifficultyView), "optionBounds", option);
            Player.runFor(activity, 1000);

            assertSame(activity.findViewById(R.id.hangmanView), activity.currentView);
            assertEquals(levels[option], (int)Player.<Integer>field(activity.currentView, "difficultyLevel"));

            activity.onBackPressed();
            Player.runFor(activity, 1000);
        }
    }

    @Test
    public void backKeyReturnsToStartIgnoresSlidesAndLeavesFromStart()
    {
        final MainActivity activity = Player.start();
        final View start = activity.findViewById(R.id.startView);

        for(final int label : new int[] { 0, 1 })
        {
            Player.tap(start, "buttonBounds", label);
            // Pressed at once, during the slide: the press is ignored and the new screen still
            // becomes current.
            activity.onBackPressed();
            Player.runFor(activity, 1000);
            assertTrue(activity.currentView != start);

            // A second press, after the slide, goes back to start.
            activity.onBackPressed();
            Player.runFor(activity, 1000);
            assertSame(start, activity.currentView);
        }

        Player.tap(start, "buttonBounds", 0);
        Player.runFor(activity, 1000);
        Player.tap(activity.findViewById(R.id.selectDifficultyView), "optionBounds", 1);
        Player.runFor(activity, 1000);
        // From a round, back returns to the start screen, not to the difficulty screen.
        activity.onBackPressed();
        Player.runFor(activity, 1000);
        assertSame(start, activity.currentView);

        activity.onBackPressed();
        // Back on the start screen finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
