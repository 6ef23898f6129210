/*
 * Draws a gallows and a hanging figure scaled to a given bounding box, adding one body part for
 * each step of figureStatus. The constructors only pass their arguments to LocalizedView, and
 * drawBodyParts draws only when a caller supplies the canvas, paint and status.
 */
package galdarex.hangman;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class HangmanFigureView extends LocalizedView {

	public HangmanFigureView(Context context) {
		super(context);
	}

	public HangmanFigureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HangmanFigureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Horizontal gallows positions are fractions of width, and vertical ones are twentieths of
	 * height; limbs offset by height*3/20 on both axes, so they stay at 45 degrees whatever the
	 * aspect. With height 200 the rope ends at top+20 and the head (radius 10, centre top+30)
	 * touches it.
	 */
	protected void drawBodyParts(Canvas canvas, float left, float top,
			float width, float height, Paint paint, int figureStatus) {
		// top beam
		canvas.drawLine(left + width * 0.40f, top + height / 20f, left + width
				* 0.60f, top + height / 20f, paint);
		// rope
		canvas.drawLine(left + width * 0.60f, top + height / 20f, left + width
				* 0.60f, top + height * 2f / 20f, paint);
		// post
		canvas.drawLine(left + width * 0.40f, top + height / 20f, left + width
				* 0.40f, top + height * 19f / 20f, paint);
		// base
		canvas.drawLine(left + width * 0.3f, top + height * 19f / 20f, left
				+ width * .7f, top + height * 19f / 20f, paint);
	
		// Parts accumulate: status 0 shows only the gallows, each higher value adds one part, and
		// any value from 6 up draws all six.
		if (figureStatus > 0) {
			// circle the head
			canvas.drawCircle(left + width * 0.60f, top + height * 3f / 20f, height
					/ 20f, paint);
		}
		if (figureStatus > 1) {
			// body spine
			canvas.drawLine(left + width * 0.60f, top + height * 3f / 20f, left
					+ width * 0.60f, top + height * 10f / 20f, paint);
		}
		if (figureStatus > 2) {
			// left arm
			canvas.drawLine(left + width * 0.60f, top + height * 6f / 20f, left
					+ width * 0.60f - height * 3f / 20f, top + height * 6f / 20f
					- height * 3f / 20f, paint);
		}
		if (figureStatus > 3) {
			// right arm
			canvas.drawLine(left + width * 0.60f, top + height * 6f / 20f, left
					+ width * 0.60f + height * 3f / 20f, top + height * 6f / 20f
					- height * 3f / 20f, paint);
		}
		if (figureStatus > 4) {
			// left leg
			canvas.drawLine(left + width * 0.60f, top + height * 10f / 20f, left
					+ width * 0.60f - height * 3f / 20f, top + height * 10f / 20f
					+ height * 3f / 20f, paint);
		}
		if (figureStatus > 5) {
			// right leg
			canvas.drawLine(left + width * 0.60f, top + height * 10f / 20f, left
					+ width * 0.60f + height * 3f / 20f, top + height * 10f / 20f
					+ height * 3f / 20f, paint);
		}
	}
}
