/*
 * Lays out and draws the hangman game screen for a landscape view, keeping everything between top
 * and bottom margins and splitting the usable height into 85 parts: 35 for the gallows, 22 for the
 * word and 28 shared by the letter grid and the status text. fitTextToLayout derives the letter
 * size from that grid band and the number of nine-letter rows, then sizes the word and label
 * paints from it. onDraw starts a round on the first draw that finds no word, then passes each
 * band's rectangle to the inherited drawing methods, which use the paints and gaps set here.
 */
package galdarex.hangman;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class HangmanLandscapeView extends HangmanView
{
    public HangmanLandscapeView(final Context context)
    {
        super(context);
    }

    public HangmanLandscapeView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HangmanLandscapeView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private int getVerticalMargin(final int height)
    {
        // The margin is a third of the height the parent has left over, but never less than 32dp;
        // a parent of 1000 px around a 700 px view gives 100 px.
        return Math.max((((View)getParent()).getHeight() - height) / 3, ScreenUtils.dpToPixels(getContext(), 32));
    }

    @Override
    protected void fitTextToLayout(final int width, final int height)
    {
        // A 26-letter alphabet gives ceil(26 / 9.0) = 3 rows.
        final int rows = (int)Math.ceil(LanguageData.getAlphabet(getLanguage()).length / 9d);
        final int verticalMargin = getVerticalMargin(height);

        // Each row gets its share of the 28/85 grid band, at 75%. With 600 px between the margins
        // and 3 rows: 28 / 3 * 600 / 85 * 0.75 ≈ 49.4.
        minHitSize = 28f / rows * (height - 2 * verticalMargin) / 85f * 0.75f;
        // Written as a negated test so that NaN returns early too, as do zero and negative sizes;
        // the paints then keep their previous sizes.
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

        // A grid cell is as wide as the text size or the width of "W", whichever is larger.
        minHitPadding = (int)Math.max(minHitSize, bounds.width());

        // Word letters need room for ten cells of minHitPadding + 2 across 80% of the inner width.
        // With 320 px available and a padding of 49, only 320 / 51 ≈ 6.3 fit, so the word paints
        // are scaled by 0.63.
        if((width - 2 * verticalMargin) * 0.8f / (minHitPadding + 2) < 10f)
        {
            final float fitLettersScale = (width - 2 * verticalMargin) * 0.8f / (minHitPadding + 2) / 10f;

            wordPaint.setTextSize(minHitSize * fitLettersScale);
            blankPaint.setTextSize(minHitSize * fitLettersScale);
            missPaint.setTextSize(minHitSize * fitLettersScale);

            final Rect letterBounds = new Rect();

            blankPaint.getTextBounds("W", 0, 1, letterBounds);

            letterGap = (int)Math.max(minHitSize * fitLettersScale, letterBounds.width());
        }
        else
        {
            wordPaint.setTextSize(minHitSize);
            blankPaint.setTextSize(minHitSize);
            missPaint.setTextSize(minHitSize);

            letterGap = minHitPadding;
        }

        // Word text is capped at a third of 90% of the 22/85 word band. It is only ever shrunk,
        // never grown.
        final float availWordHeight = (height - 2 * verticalMargin) * 22f / 85f * 0.9f / 3f;

        if(availWordHeight / minHitSize < 1)
        {
            wordPaint.setTextSize(wordPaint.getTextSize() * (availWordHeight / minHitSize));
            blankPaint.setTextSize(blankPaint.getTextSize() * (availWordHeight / minHitSize));
            missPaint.setTextSize(missPaint.getTextSize() * (availWordHeight / minHitSize));
        }

        // Both labels are fitted for every language, using the widest sample values, so a later
        // language change needs no refit.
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

        final int min = Math.min(width, height);

        final int verticalMargin = getVerticalMargin(height);

        // A null word marks the first draw. That draw starts a round and fits the title to 80% of
        // the inner width.
        if(word == null)
        {
            startNewRound(10, true);

            fitTitleText((int)((width - (2 * verticalMargin)) * 0.8f));
        }

        // The gallows is drawn in a column min(width, height) wide, centred horizontally, taking
        // the top 35/85 of the inner height.
        drawBodyParts(canvas, (width - min) / 2, verticalMargin, min, 35f * (height - 2 * verticalMargin) / 85f, strokePaint, wrongGuesses);

        // The word band starts where the gallows band ends and is centred horizontally at 80% of
        // the inner width.
        drawWord(canvas, (width - (width - (2 * verticalMargin)) * 0.8f) / 2f, verticalMargin + 35f * (height - 2 * verticalMargin) / 85f, (width - (2 * verticalMargin)) * 0.8f, 22f * (height - 2 * verticalMargin) / 85f);
        // The grid and the status text draw into the same rectangle, from 57/85 to the bottom
        // margin. The 9 columns match the 9 used for the row count in fitTextToLayout.
        drawLetterGrid(canvas, (width - (width - (2 * verticalMargin)) * 0.8f) / 2f, verticalMargin + 57f * (height - 2 * verticalMargin) / 85f, (width - (2 * verticalMargin)) * 0.8f, 28f * (height - 2 * verticalMargin) / 85f, 9);
        drawStatus(canvas, (width - (width - (2 * verticalMargin)) * 0.8f) / 2f, verticalMargin + 57f * (height - 2 * verticalMargin) / 85f, (width - (2 * verticalMargin)) * 0.8f, 28f * (height - 2 * verticalMargin) / 85f);
    }
}
