/*
 * Plays rounds on Robolectric through Player: startRound taps the start screen's first button and
 * then a difficulty option, waiting out each slide, and keeps the game view. The word is random,
 * so the helpers turn it into positions in the English alphabet. The tests use those positions
 * both to tap the game's hitBoxes and to index its guessed, inWord and hinted arrays, which they
 * read by reflection. Time moves only through Player.runFor, which is how the tests reach a
 * round's end screen.
 */
package galdarex.hangman;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rounds of the game, played through the start and difficulty screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HangmanViewTest
{
    /**
     * Positions in this list double as indexes into the game's letter hit boxes and flag arrays;
     * the rounds here run in English, as the drawn Score label shows.
     */
    private static final List<String> ALPHABET = Arrays.asList(LanguageData.getAlphabet("en"));

    private MainActivity activity;
    private HangmanView game;

    /** Opens the game from the start screen with the difficulty option 0 (easy) to 2 (hard). */
    private void startRound(final int option)
    {
        activity = Player.start();
        Player.tap(activity.findViewById(R.id.startView), "buttonBounds", 0);
        // Lets the slide finish and redraws, so the difficulty screen has built its optionBounds
        // before the tap.
        Player.runFor(activity, 1000);
        Player.tap(activity.findViewById(R.id.selectDifficultyView), "optionBounds", option);
        Player.runFor(activity, 1000);
        game = activity.findViewById(R.id.hangmanView);
    }

    /** The distinct alphabet positions of the word's letters. */
    private Set<Integer> wordLetters()
    {
        final Set<Integer> letters = new LinkedHashSet<Integer>();

        // Characters outside the alphabet, such as the space in Sri Lanka, are skipped, and the
        // set counts a repeated letter once: banana gives B, A, N.
        for(final char letter : game.word.toUpperCase().toCharArray())
        {
            if(ALPHABET.contains(String.valueOf(letter)))
            {
                letters.add(ALPHABET.indexOf(String.valueOf(letter)));
            }
        }

        return letters;
    }

    private List<Integer> lettersOutsideWord()
    {
        final List<Integer> letters = new ArrayList<Integer>();
        final Set<Integer> wordLetters = wordLetters();

        // Words have at most 10 letters, so at least 16 of the 26 positions lie outside the word,
        // enough for the six wrong guesses of the lost-round test.
        for(int index = 0; index < ALPHABET.size(); index++)
        {
            if(!wordLetters.contains(index))
            {
                letters.add(index);
            }
        }

        return letters;
    }

    private void guess(final int letter)
    {
        Player.tap(game, "hitBoxes", letter);
        Player.draw(activity);
    }

    private static int count(final boolean[] flags)
    {
        int count = 0;

        for(final boolean flag : flags)
        {
            count += flag ? 1 : 0;
        }

        return count;
    }

    /** The text that the game draws. */
    private String drawnText()
    {
        final StringBuilder text = new StringBuilder();

        // Records only the drawText(String, float, float, Paint) overload, one line per call, so a
        // check can match a whole value such as Score: 0 followed by the newline.
        game.draw(new Canvas()
        {
            @Override
            public void drawText(final String drawn, final float x, final float y, final Paint paint)
            {
                text.append(drawn).append('\n');
            }
        });

        return text.toString();
    }

    @Test
    public void guessesRevealLettersAndCountMisses()
    {
        startRound(1);

        final int right = wordLetters().iterator().next();
        final int wrong = lettersOutsideWord().get(0);

        guess(right);
        assertTrue(Player.<boolean[]>field(game, "inWord")[right]);
        assertEquals(0, game.wrongGuesses);

        guess(wrong);
        // The repeated wrong letter and the repeated right letter change nothing: the round ends
        // this sequence with one miss and two guessed letters.
        guess(wrong);
        guess(right);
        assertEquals(1, game.wrongGuesses);
        assertEquals(2, count(Player.<boolean[]>field(game, "guessed")));
    }

    @Test
    public void easyRoundStartsWithOneRightAndFourWrongLetters()
    {
        startRound(0);

        assertEquals(5, count(Player.<boolean[]>field(game, "guessed")));
        assertEquals(1, count(Player.<boolean[]>field(game, "inWord")));
    }

    @Test
    public void hardHintsAreDeadUntilAThirdOfTheWordIsFound()
    {
        startRound(2);

        final boolean[] hinted = Player.field(game, "hinted");
        final int hint = ALPHABET.indexOf(LanguageData.getHintLetters("en")[0]);

        assertEquals(5, count(hinted));
        // While hinted letters remain, tapping one is ignored: it is not marked guessed and no
        // miss is counted.
        guess(hint);
        assertFalse(Player.<boolean[]>field(game, "guessed")[hint]);
        assertEquals(0, game.wrongGuesses);

        for(final int letter : wordLetters())
        {
            // Hinted letters are skipped, since their taps would be ignored; guessing the other
            // word letters is what clears the hints.
            if(count(hinted) > 0 && !hinted[letter])
            {
                guess(letter);
            }
        }
        assertEquals(0, count(hinted));

        guess(hint);
        assertTrue(Player.<boolean[]>field(game, "guessed")[hint]);
    }

    @Test
    public void lostRoundLocksBackRevealsScoreAndNextRoundChangesCategory()
    {
        startRound(1);

        final String title = Player.field(game, "title");

        for(final int letter : lettersOutsideWord().subList(0, 6))
        {
            guess(letter);
        }
        // A back press within the first second after the loss is ignored: the game stays current
        // and unrevealed until another 600 ms pass.
        activity.onBackPressed();
        Player.runFor(activity, 1000);
        assertSame(game, activity.currentView);
        assertFalse(game.revealed);

        Player.runFor(activity, 600);
        assertTrue(game.revealed);
        assertTrue(drawnText().contains("Time: 0:"));
        assertTrue(drawnText().contains("Score: 0\n"));

        // The end screen's backBounds button starts a new round in another category.
        Player.tap(game, Player.field(game, "backBounds"));
        assertFalse(game.revealed);
        assertNotEquals(title, Player.field(game, "title"));
    }

    @Test
    public void solvedRoundScoresRightAndWrongGuessesAndTheTimeBonus()
    {
        startRound(1);

        guess(lettersOutsideWord().get(0));
        for(final int letter : wordLetters())
        {
            guess(letter);
        }
        // The end screen appears within 1600 ms of the last guess. With 4 distinct letters the
        // score is 15 * 4 - 3 = 57.
        Player.runFor(activity, 1600);

        // Level 3: 3 * 3 per right letter, -3 for the wrong one, and a bonus of 2 * 3 per letter.
        assertTrue(drawnText().contains("Score: " + (15 * wordLetters().size() - 3) + "\n"));
    }

    @Test
    public void eachRoundIsRecordedAndOnlyTheLast50AreKept()
    {
        final StringBuilder used = new StringBuilder();

        for(int index = 1; index <= 50; index++)
        {
            used.append(index > 1 ? "#" : "").append("Old|word").append(index);
        }
        // Fills the store with 50 title|word entries joined by #, in the MainActivity file that
        // Activity.getPreferences reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putString("USED_WORDS", used.toString()).commit();

        startRound(1);

        final String[] kept = activity.getPreferences(Context.MODE_PRIVATE).getString("USED_WORDS", "").split("#");

        // Starting one more round records it last and drops the oldest entry, so the list stays at
        // 50 and begins at word2.
        assertEquals(50, kept.length);
        assertEquals("Old|word2", kept[0]);
        assertEquals(Player.field(game, "title") + "|" + game.word, kept[49]);
    }

    @Test
    @Config(qualifiers = "w440dp-h550dp")
    public void portraitWordTextFitsAThirdOfItsBand()
    {
        startRound(1);

        // A screen wide enough that the word's letters need no shrinking across. The word band is
        // 22/88 of the height; the title and the blanks each get a third of 90% of it.
        final float third = (float)game.getHeight() * 22f / 88f * 0.9f / 3f;

        assertTrue(game.wordPaint.getTextSize() <= third);
        assertTrue(game.blankPaint.getTextSize() <= third);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeDeviceGetsTheLandscapeGame()
    {
        // Robolectric reports a quarter turn for land; rotation 0 makes getNaturalOrientation see
        // a natural landscape device, which gets HangmanLandscapeView.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        startRound(1);

        assertTrue(game instanceof HangmanLandscapeView);
        for(final int letter : wordLetters())
        {
            guess(letter);
        }
        Player.runFor(activity, 1600);
        assertTrue(game.revealed);
    }
}
