/*
 * Draws the difficulty screen: a title and three options, centred in a column and placed on rows
 * of a seven-part band. Each draw records the rectangle of every option's text. On touch down the
 * hit rectangle maps to difficulty 1, 3 or 9 for MainActivity, which then shows the game screen.
 * Text size is set in onMeasure through layoutText, which shrinks it until the widest string in
 * any language fits, so the size does not change when the language does.
 */
package galdarex.hangman;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SelectDifficultyView extends LocalizedView
{
    /**
     * textPaint draws the black title and accentPaint the blue options. fitTextSize keeps both at
     * the same size.
     */
    private Paint textPaint;
    private Paint accentPaint;

    /**
     * Hit rectangles for low, medium and high, in that order. The list is rebuilt on every draw
     * and stays empty until the first draw.
     */
    private List<Rect> optionBounds;

    public SelectDifficultyView(final Context context)
    {
        super(context);
        initPaints(context);
    }

    public SelectDifficultyView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initPaints(context);
    }

    public SelectDifficultyView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    private int getVerticalMargin(final int height)
    {
        return Math.max((((View)getParent()).getHeight() - height) / 3, ScreenUtils.dpToPixels(getContext(), 32));
    }

    /**
     * Only ever shrinks, and each call starts from the current size, so repeated calls end at the
     * size the longest string needs. A string 400 px wide in a 300 px width scales the size by
     * 0.75 * 0.9 = 0.675. An empty string measures 0 wide, the ratio is infinite and nothing
     * changes.
     */
    private void fitTextSize(final int width, final String text)
    {
        final Rect bounds = new Rect();

        textPaint.getTextBounds(text, 0, text.length(), bounds);
        if((float)width / bounds.width() < 1f)
        {
            final float widthRatio = (float)width / bounds.width();

            textPaint.setTextSize(textPaint.getTextSize() * 0.9f * widthRatio);
            accentPaint.setTextSize(textPaint.getTextSize());
        }
    }

    private void initPaints(final Context context)
    {
        // The handwritten font is loaded from the app's assets and shared by both paints.
        final Typeface font = Typeface.createFromAsset(context.getAssets(), "Handwritten.ttf");

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(font);

        accentPaint = new Paint();
        accentPaint.setColor(Color.BLUE);
        accentPaint.setTextAlign(Paint.Align.CENTER);
        accentPaint.setTypeface(font);

        optionBounds = new ArrayList<Rect>();

        setBackgroundColor(Color.TRANSPARENT);
    }

    protected void layoutText(final int width, final int height)
    {
        final int verticalMargin = getVerticalMargin(height);
        // The inner height holds seven rows, and text takes 75% of one row: 500 px between the
        // margins gives 500 / 7 * 0.75 ≈ 53.6.
        final float fontSize = (height - 2 * verticalMargin) / 7f * 0.75f;

        // When the margins use up the whole height the size is zero or negative; returning keeps
        // the previous sizes.
        if(fontSize <= 0)
        {
            return;
        }

        textPaint.setTextSize(fontSize);
        accentPaint.setTextSize(fontSize);

        // Fitted against the view's full width, for the title and all three options in every
        // language.
        for(final String language : LanguageData.getLanguages())
        {
            fitTextSize(width, LanguageData.getDifficultyTitle(language));
            fitTextSize(width, LanguageData.getLowDifficultyName(language));
            fitTextSize(width, LanguageData.getMediumDifficultyName(language));
            fitTextSize(width, LanguageData.getHighDifficultyName(language));
        }
    }

    protected void drawOptions(final Canvas canvas, final float x, final float y, final float width, final float height)
    {
        // A fresh list means rectangles from an earlier language or size do not linger.
        optionBounds = new ArrayList<Rect>();

        final float center = x + (width * 0.5f);

        // Subtracting half of descent plus ascent moves the baseline so the text's middle sits on
        // the row centre, here 2/7 of the band.
        canvas.drawText(LanguageData.getDifficultyTitle(getLanguage()), center, y + (height * 2f / 7f) - ((textPaint.descent() + textPaint.ascent()) / 2.0f), textPaint);

        // The options sit on the row centres at 4/7, 5/7 and 6/7.
        float optionCenter = y + (height * 4f / 7f);

        String option = LanguageData.getLowDifficultyName(getLanguage());

        canvas.drawText(option, center, optionCenter - ((accentPaint.descent() + accentPaint.ascent()) / 2.0f), accentPaint);

        Rect bounds = new Rect();

        accentPaint.getTextBounds(option, 0, option.length(), bounds);

        // The hit rectangle is the measured text size centred on the drawn centre, so taps only
        // count on the text itself.
        optionBounds.add(new Rect((int)(center - bounds.width() / 2), (int)(optionCenter - bounds.height() / 2), (int)(center + bounds.width() / 2), (int)(optionCenter + bounds.height() / 2)));

        optionCenter = y + (height * 5f / 7f);

        option = LanguageData.getMediumDifficultyName(getLanguage());

        canvas.drawText(option, center, optionCenter - ((accentPaint.descent() + accentPaint.ascent()) / 2.0f), accentPaint);

        bounds = new Rect();

        accentPaint.getTextBounds(option, 0, option.length(), bounds);

        optionBounds.add(new Rect((int)(center - bounds.width() / 2), (int)(optionCenter - bounds.height() / 2), (int)(center + bounds.width() / 2), (int)(optionCenter + bounds.height() / 2)));

        optionCenter = y + (height * 6f / 7f);

        option = LanguageData.getHighDifficultyName(getLanguage());

        canvas.drawText(option, center, optionCenter - ((accentPaint.descent() + accentPaint.ascent()) / 2.0f), accentPaint);

        bounds = new Rect();

        accentPaint.getTextBounds(option, 0, option.length(), bounds);

        optionBounds.add(new Rect((int)(center - bounds.width() / 2), (int)(optionCenter - bounds.height() / 2), (int)(center + bounds.width() / 2), (int)(optionCenter + bounds.height() / 2)));
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();

        final int min = Math.min(width, height);

        final int verticalMargin = getVerticalMargin(height);

        // The options are drawn in a column min(width, height) wide, centred horizontally, between
        // the two margins.
        drawOptions(canvas, (width - min) / 2, verticalMargin, min, height - 2 * verticalMargin);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // An exact size is used as given. Otherwise the view asks for 100 px, capped by an AT_MOST
        // limit.
        if(widthMode == MeasureSpec.EXACTLY)
        {
            width = widthSize;
        }
        else
        {
            if(widthMode == MeasureSpec.AT_MOST)
            {
                width = Math.min(100, widthSize);
            }
            else
            {
                width = 100;
            }
        }

        if(heightMode == MeasureSpec.EXACTLY)
        {
            height = heightSize;
        }
        else
        {
            if(heightMode == MeasureSpec.AT_MOST)
            {
                height = Math.min(100, heightSize);
            }
            else
            {
                height = 100;
            }
        }

        setMeasuredDimension(width, height);

        // The text is laid out against the measured size, so the paints are sized before the first
        // draw.
        layoutText(width, height);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        // redraw also serves as the return value, true only when an option was taken.
        boolean redraw = false;

        if(isActive())
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                final int x = (int)event.getX();
                final int y = (int)event.getY();

                // The size checks cover touches that arrive before the first draw. The !redraw
                // checks below keep a single touch from selecting two options whose rectangles
                // overlap.
                if(optionBounds.size() > 0 && optionBounds.get(0).contains(x, y))
                {
                    ((MainActivity)getContext()).setDifficulty(1);

                    redraw = true;
                }

                if(optionBounds.size() > 1 && !redraw && optionBounds.get(1).contains(x, y))
                {
                    ((MainActivity)getContext()).setDifficulty(3);

                    redraw = true;
                }

                if(optionBounds.size() > 2 && !redraw && optionBounds.get(2).contains(x, y))
                {
                    ((MainActivity)getContext()).setDifficulty(9);

                    redraw = true;
                }
            }

            // A choice moves straight on to the game screen.
            if(redraw)
            {
                ((MainActivity)getContext()).showHangmanView();

                invalidate();
            }
        }

        // Returning false from a down event tells Android this view does not want the rest of that
        // gesture.
        return redraw;
    }
}
