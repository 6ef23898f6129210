/*
 * Lays out and draws the hangman game screen for a portrait view, using the full width and
 * splitting the height into 88 parts: the gallows from 3 to 38, the word from 38 to 60, and the
 * letter grid and status from 60 to 88. fitTextToLayout sizes the paints from the grid band and
 * the row count. onDraw starts a round on the first draw and hands each band to the inherited
 * drawing methods.
 */
package galdarex.hangman;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

public class HangmanPortraitView extends HangmanView
{
    public HangmanPortraitView(final Context context)
    {
        super(context);
    }

    public HangmanPortraitView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HangmanPortraitView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void fitTextToLayout(final int width, final int height)
    {
        // Nine letters per row; a 26-letter alphabet gives 3 rows.
        final int rows = (int)Math.ceil(LanguageData.getAlphabet(getLanguage()).length / 9d);

        // The 28/88 grid band is split by rows, at 75%. An 880 px height with 3 rows gives 28 / 3
        // * 10 * 0.75 = 70.
        minHitSize = 28f / rows * height / 88f * 0.75f;
        // The negated test also catches NaN; the paints then keep their previous sizes.
        if(!(minHitSize > 0))
        {
            return;
        }

        defaultPaint.setTextSize(minHitSize);
        wrongPaint.setTextSize(minHitSize);
        correctPaint.setTextSize(minHitSize);
        hintedPaint.setTextSize(minHitSize);
        statsPaint.setTextSize(minHitSize);

        final Rect bounds = new Rect();

        defaultPaint.getTextBounds("W", 0, 1, bounds);

        // A cell is the wider of the text size and the width of "W".
        minHitPadding = (int)Math.max(minHitSize, bounds.width());

        // This is integer division, so the count of cells that fit is truncated. With a 480 px
        // width and a padding of 70, 480 / 72 = 6, and the scale below becomes 0.6.
        if(width / (minHitPadding + 2) < 10)
        {
            final float fitLettersScale = (width / (minHitPadding + 2)) / 10f;

            wordPaint.setTextSize(minHitSize * fitLettersScale);
            blankPaint.setTextSize(minHitSize * fitLettersScale);
            missPaint.setTextSize(minHitSize * fitLettersScale);

            final Rect letterBounds = new Rect();

            blankPaint.getTextBounds("W", 0, 1, letterBounds);

            // The gap follows the shrunken size or the scaled "W" width, whichever is larger.
            letterGap = (int)Math.max(minHitSize * fitLettersScale, letterBounds.width());
        }
        else
        {
            wordPaint.setTextSize(minHitSize);
            blankPaint.setTextSize(minHitSize);
            missPaint.setTextSize(minHitSize);

            letterGap = minHitPadding;
        }

        // Word text is capped at a third of 90% of the 22/88 word band. It is only ever shrunk,
        // never grown.
        final float availWordHeight = height * 22f / 88f * 0.9f / 3f;

        if(availWordHeight / minHitSize < 1)
        {
            wordPaint.setTextSize(wordPaint.getTextSize() * (availWordHeight / minHitSize));
            blankPaint.setTextSize(blankPaint.getTextSize() * (availWordHeight / minHitSize));
            missPaint.setTextSize(missPaint.getTextSize() * (availWordHeight / minHitSize));
        }

        // Label text is fitted for every language against 60% of the width, with the widest sample
        // time and score values.
        for(final String language : LanguageData.getLanguages())
        {
            fitLabelText((int)(width * 0.6f), LanguageData.getTimeLabel(language) + "99:99");
            fitLabelText((int)(width * 0.6f), LanguageData.getScoreLabel(language) + "999");
        }
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();

        // The first draw with no word starts a round and fits the title to the full width.
        if(word == null)
        {
            startNewRound(10, true);

            fitTitleText(width);
        }

        // The gallows is drawn across the full width, starting 3/88 down and 35/88 tall.
        drawBodyParts(canvas, 0.0f, height * 3f / 88f, width, 35f * height / 88f, strokePaint, wrongGuesses);

        drawWord(canvas, 0f, 38f * height / 88f, width, 22f * height / 88);
        // The grid and status share the bottom band from 60/88, drawn over each other in the same
        // rectangle; the grid uses 9 columns.
        drawLetterGrid(canvas, 0f, 60f * height / 88, width, 28f * height / 88, 9);
        drawStatus(canvas, 0f, 60f * height / 88, width, 28f * height / 88);
    }
}
