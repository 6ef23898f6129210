/*
 * Draws the start screen: the top half holds the figure from drawBodyParts at figureStatus, and
 * the bottom half holds the difficulty and language labels, which act as buttons. onMeasure picks
 * one text size that fits every language's labels. Each draw rebuilds buttonBounds, and a tap
 * inside a bound opens the matching MainActivity menu. The first draw posts a single FrameTicker.
 */
package galdarex.hangman;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StartView extends HangmanFigureView {

	/**
	 * Passed to drawBodyParts on each draw; it starts at 0.
	 */
	int figureStatus;
	boolean tickerPosted;
	private Paint strokePaint;
	private List<Rect> buttonBounds;
	/**
	 * Static, so every StartView shares it; onMeasure sets it to a hundredth of the smaller side,
	 * at least 1.
	 */
	private static float strokeWidth = 1.0f;
	private Paint textPaint;
	private Handler handler;

	public StartView(Context context) {
		super(context);
		figureStatus = 0;
		initPaints(context);
	}

	public StartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		figureStatus = 0;
		initPaints(context);
	}

	public StartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		figureStatus = 0;
		initPaints(context);
	}

	/**
	 * Makes the start view ready for input. It is shown first, so no view swap enables it.
	 */
	public void prepare() {
		enable();
	}

	/**
	 * Compute the space above the drawing: a third of the parent's spare
	 * height, but at least 32dp.
	 */
	private int computeTopOffset(int dHeight) {
		// The parent must be a View. Example: a parent 900 px high and a 600 px drawing give 100
		// px unless 32dp is larger.
		return Math.max((((View) this.getParent()).getHeight() - dHeight) / 3,
				ScreenUtils.dpToPixels(getContext(), 32));
	}

	private void fitTextSize(int availablePixels, String text) {
		Rect textSize = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), textSize);
		float ratio = (float) availablePixels / textSize.width();
		if (ratio < 1) {
			textPaint.setTextSize(ratio * (0.9f * textPaint.getTextSize()));
		}
	}

	private void initPaints(Context context) {
		// Get drawing tools
		strokePaint = new Paint();
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(Color.BLACK);
		strokePaint.setAntiAlias(true);
		Typeface tf = Typeface
				.createFromAsset(context.getAssets(), "Handwritten.ttf");

		textPaint = new Paint();
		textPaint.setColor(Color.BLUE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(tf);
		buttonBounds = new ArrayList<Rect>();

		handler = new Handler();

		setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * The tickerPosted flag limits this to one FrameTicker per view, posted 300 ms after the first
	 * call.
	 */
	final void scheduleTick() {
		if (!tickerPosted) {
			handler.postDelayed(new FrameTicker(this), 300);
			tickerPosted = true;
		}
	}

	protected void fitAllWords(int wdim, int hdim) {
		float availablePixels;
		// A sixth of the height left after the top and bottom margins, times 0.75. Example: hdim
		// 1200 and offset 100 give 1000 / 6 × 0.75 = 125.
		availablePixels = ((hdim - 2 * (computeTopOffset(hdim))) * 16.666666f
				/ 100f * 0.75f);
		if (availablePixels > 0) {
			textPaint.setTextSize(availablePixels);
			// Each fit can only shrink the size, so the final size suits the widest label of any
			// language.
			for (String lang : LanguageData.getLanguages()) {
				fitTextSize(wdim, LanguageData.getDifficultyLabel(lang));
				fitTextSize(wdim, LanguageData.getLanguageLabel(lang));
			}
		}
	}

	protected void drawButtons(Canvas canvas, float leftOffset, float topOffset,
			float width, float height) {
		// Rebuilt on every draw: index 0 is the difficulty label, index 1 the language label.
		buttonBounds = new ArrayList<Rect>();
		Rect textRect;

		float xpos = leftOffset + 0.5f * width;

		float ypos = topOffset + height / 3f;
		String text = LanguageData.getDifficultyLabel(getLanguage());
		canvas.drawText(text, xpos, ypos - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		textRect = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), textRect);
		// The bound is the text's own bounds centred on the draw point, with no padding.
		buttonBounds
				.add(new Rect((int) (xpos - textRect.width() / 2), (int) (ypos - textRect
						.height() / 2), (int) (xpos + textRect.width() / 2),
						(int) (ypos + textRect.height() / 2)));

		ypos = topOffset + 2f * height / 3f;
		text = LanguageData.getLanguageLabel(getLanguage());
		canvas.drawText(text, xpos, ypos - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);

		textRect = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), textRect);
		buttonBounds
				.add(new Rect((int) (xpos - textRect.width() / 2), (int) (ypos - textRect
						.height() / 2), (int) (xpos + textRect.width() / 2),
						(int) (ypos + textRect.height() / 2)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int wdim = this.getWidth();
		int hdim = this.getHeight();

		int dim = Math.min(wdim, hdim);

		float topOffset = computeTopOffset(hdim);

		// The figure fills the top half of the height between the margins, and the buttons fill
		// the bottom half.
		drawBodyParts(canvas, (wdim - dim) / 2, topOffset, dim, (hdim - topOffset * 2) * 50f / 100f,
				strokePaint, figureStatus);

		float bottomOffset = topOffset + (hdim - topOffset * 2) * 50f / 100f;
		drawButtons(canvas, (wdim - dim) / 2, bottomOffset, dim, (hdim - topOffset * 2) * 50f / 100f);

		// Start the delayed ticker on the first draw
		scheduleTick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int hSize = MeasureSpec.getSize(heightMeasureSpec);

		int wdim = wSize;
		int hdim = hSize;

		// Use the default size unless the size is exact
		if (wMode != MeasureSpec.EXACTLY) {
			if (wMode == MeasureSpec.AT_MOST) {
				wdim = Math.min(100, wSize);
			} else {
				wdim = 100;
			}
		}
		if (hMode != MeasureSpec.EXACTLY) {
			if (hMode == MeasureSpec.AT_MOST) {
				hdim = Math.min(100, hSize);
			} else {
				hdim = 100;
			}
		}

		setMeasuredDimension(wdim, hdim);

		fitAllWords(wdim, hdim);

		strokeWidth = Math.max(Math.min(wdim / 100, hdim / 100), 1);
		if (strokePaint != null) {
			strokePaint.setStrokeWidth(strokeWidth);
		}

	}

	// Opens the menu for the touched button
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean changed = false;
		if (isActive()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				if (buttonBounds.size() > 0
						&& buttonBounds.get(0).contains(x, y)) {
					((MainActivity) this.getContext())
							.showDifficultySelect();
					changed = true;
				}

				// The !changed check lets one tap open at most one menu.
				if (buttonBounds.size() > 1
						&& !changed
						&& buttonBounds.get(1).contains(x, y)) {
					((MainActivity) this.getContext())
							.showLanguageSelect();
					changed = true;
				}
			}
			if (changed) {
				invalidate();
			}
		}
		return changed;
	}
}
