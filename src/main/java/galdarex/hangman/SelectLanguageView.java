/*
 * Draws the language screen: a title and one row per entry of the language-name map for the
 * current language, with the current language drawn in a highlight colour. Each draw records the
 * rectangles in the map's iteration order. On touch down the index of the hit row is used to walk
 * the map again to the same entry, whose key goes to MainActivity.setLanguage. onBackPressed then
 * returns to the start screen. The touch handling relies on the map iterating in the same order in
 * both passes.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectLanguageView extends LocalizedView
{
    private Paint textPaint;
    private Paint accentPaint;
    /**
     * The highlightPaint marks the language now in use. All three paints are kept at one size.
     */
    private Paint highlightPaint;

    /**
     * One rectangle per map entry, in iteration order, so a list index matches the map position
     * used when handling touches.
     */
    private List<Rect> optionBounds;

    public SelectLanguageView(final Context context)
    {
        super(context);
        initPaints(context);
    }

    public SelectLanguageView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initPaints(context);
    }

    public SelectLanguageView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    private int getVerticalMargin(final int height)
    {
        return Math.max((((View)getParent()).getHeight() - height) / 3, ScreenUtils.dpToPixels(getContext(), 32));
    }

    /**
     * Only shrinks, from the current size, keeping all three paints equal. An empty string
     * measures 0 wide, giving an infinite ratio and no change.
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
            highlightPaint.setTextSize(textPaint.getTextSize());
        }
    }

    private void initPaints(final Context context)
    {
        final Typeface font = Typeface.createFromAsset(context.getAssets(), "Handwritten.ttf");

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(font);

        accentPaint = new Paint();
        accentPaint.setColor(Color.BLUE);
        accentPaint.setTextAlign(Paint.Align.CENTER);
        accentPaint.setTypeface(font);

        highlightPaint = new Paint();
        // An opaque green, so the current language stands out from the blue options.
        highlightPaint.setColor(0xFF00AA00);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setTypeface(font);

        optionBounds = new ArrayList<Rect>();

        setBackgroundColor(Color.TRANSPARENT);
    }

    protected void layoutText(final int width, final int height)
    {
        final int verticalMargin = getVerticalMargin(height);
        // The band holds seven rows, with text at 75% of a row; a zero or negative size leaves the
        // previous sizes in place.
        final float fontSize = (height - 2 * verticalMargin) / 7f * 0.75f;

        if(fontSize <= 0)
        {
            return;
        }

        textPaint.setTextSize(fontSize);
        accentPaint.setTextSize(fontSize);
        highlightPaint.setTextSize(fontSize);

        // Every language's title and every name in every language's map is fitted, so switching
        // language never overflows the width.
        for(final String language : LanguageData.getLanguages())
        {
            fitTextSize(width, LanguageData.getLanguageTitle(language));

            for(final String option : LanguageData.getLanguageNames(language).values())
            {
                fitTextSize(width, option);
            }
        }
    }

    protected void drawOptions(final Canvas canvas, final float x, final float y, final float width, final float height)
    {
        optionBounds = new ArrayList<Rect>();

        final float center = x + (width * 0.5f);

        canvas.drawText(LanguageData.getLanguageTitle(getLanguage()), center, y + (height * 2f / 7f) - ((textPaint.descent() + textPaint.ascent()) / 2.0f), textPaint);

        int row = 0;

        for(final Map.Entry<String, String> entry : LanguageData.getLanguageNames(getLanguage()).entrySet())
        {
            // Row r is centred at (4 + r) / 7 of the band: row 0 at 4/7 and row 2 at 6/7. A fourth
            // row would sit on the band's bottom edge.
            final float optionCenter = y + (height * (4f + row) / 7f);

            final String language = entry.getKey();
            final String option = entry.getValue();

            // The row whose key equals the current language uses the highlight paint; the rest use
            // accentPaint.
            final Paint paint = getLanguage().equals(language) ? highlightPaint : accentPaint;

            canvas.drawText(option, center, optionCenter - ((paint.descent() + paint.ascent()) / 2.0f), paint);

            final Rect bounds = new Rect();

            paint.getTextBounds(option, 0, option.length(), bounds);

            // The hit rectangle is the measured text, centred on where it was drawn.
            optionBounds.add(new Rect((int)(center - (bounds.width() / 2)), (int)(optionCenter - (bounds.height() / 2)), (int)(center + (bounds.width() / 2)), (int)(optionCenter + (bounds.height() / 2))));

            row++;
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

        // Drawn in a column min(width, height) wide, centred horizontally, between the margins.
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

        // Paints are sized against the measured dimensions before the first draw.
        layoutText(width, height);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        boolean redraw = false;

        if(isActive())
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                final int x = (int)event.getX();
                final int y = (int)event.getY();

                // Rectangles are checked in row order, and the break below stops at the first hit.
                for(int index = 0; index < optionBounds.size(); index++)
                {
                    if(optionBounds.get(index).contains(x, y))
                    {
                        // Walk the entries in drawing order up to the touched row to find its language key
                        Iterator<Map.Entry<String, String>> entries = LanguageData.getLanguageNames(getLanguage()).entrySet().iterator();

                        String language = null;

                        // The loop calls next() index + 1 times, leaving the key of the touched
                        // row; for index 2 that is three calls.
                        for(int counter = 0; counter <= index; counter++)
                        {
                            language = entries.next().getKey();
                        }

                        ((MainActivity)getContext()).setLanguage(language);

                        ((MainActivity)getContext()).onBackPressed();

                        // setLanguage has already updated and redrawn every screen. Back then
                        // leads to the start screen, unless a transition is running or this screen
                        // is not backable.
                        redraw = true;

                        break;
                    }
                }
            }

            if(redraw)
            {
                // Redraws so the highlight moves to the new language.
                invalidate();
            }
        }

        return redraw;
    }
}
