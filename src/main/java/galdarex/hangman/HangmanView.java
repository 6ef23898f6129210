/*
 * Runs one hangman round as an abstract view. startNewRound picks a title and word from
 * LanguageData, records them in the activity's preferences, and presets letters for difficulty 1
 * or 9. onMeasure sizes the text through the subclass's fitTextToLayout, and subclasses draw
 * through drawWord, drawLetterGrid and drawStatus. Letter state lives in three boolean arrays
 * indexed by alphabet position, and hitBoxes uses the same index, so a tap on box i guesses letter
 * i. drawWord recomputes solved and drawStatus reads it, so the word must be drawn before the
 * status; at the end a RevealTask sets revealed 1.5 s later, and the back label then calls
 * resetGame.
 */
package galdarex.hangman;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class HangmanView extends HangmanFigureView {

	/**
	 * Static, so every HangmanView shares one value; onMeasure sets it to a hundredth of the
	 * smaller side, at least 1.
	 */
	private static float strokeWidth = 1.0f;
	protected String word;
	private String title;
	/**
	 * The round ends when this reaches exactly 6, as checked in drawStatus and onTouchEvent.
	 */
	protected int wrongGuesses;
	private int difficultyLevel;
	/**
	 * True for each alphabet index the player tapped or the level-1 setup marked; indexes match
	 * the alphabet returned by LanguageData.getAlphabet.
	 */
	private boolean[] guessed;
	/**
	 * Subset of guessed whose letter occurs in the word; it decides the green or red ink in the
	 * grid.
	 */
	private boolean[] inWord;
	/**
	 * Greyed-out level-9 letters; a tap on one is ignored while it is set.
	 */
	private boolean[] hinted;
	private boolean solved;
	/**
	 * Package-private so that RevealTask can set it from the handler.
	 */
	boolean revealed;
	/**
	 * Makes drawStatus take the time and post the reveal once per round, though every draw after
	 * the end reaches that branch.
	 */
	private boolean finished;
	private long startTime;
	private long elapsedMillis;
	private String previousTitle;
	/**
	 * Filled by drawLetterGrid in alphabet order, so the list position equals the alphabet index.
	 */
	private List<Rect> hitBoxes;
	private Rect backBounds;
	private Handler handler;
	protected Paint strokePaint;
	protected Paint wordPaint;
	protected Paint blankPaint;
	protected Paint missPaint;
	protected Paint defaultPaint;
	protected Paint wrongPaint;
	protected Paint correctPaint;
	protected Paint hintedPaint;
	protected Paint statsPaint;
	protected int minHitPadding;
	protected int letterGap;
	protected float minHitSize;

	private int getDifficultyLevel() {
		return difficultyLevel;
	}

	/**
	 * Each character of word is upper-cased with the language's locale, normalized, and kept if it
	 * is in letters; the set holds each letter once however often it repeats, and word must not be
	 * null.
	 */
	private Set<String> filterToWordLetters(Set<String> letters) {
		Set<String> wordLetters = new HashSet<String>();
		for (int i = 0; i < this.word.length(); i++) {
			String letter = LanguageData.normalizeLetter(word.substring(i,
					i + 1).toUpperCase(LanguageData.getLocale(getLanguage())));
			if (letters.contains(letter)) {
				wordLetters.add(letter);
			}
		}
		return wordLetters;
	}

	/**
	 * Called from every constructor. All text paints share the asset typeface and are centered,
	 * except statsPaint, which is left aligned for the score lines.
	 */
	private void initPaints(Context context) {
		// Get drawing tools
		strokePaint = new Paint();
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(Color.BLACK);
		strokePaint.setAntiAlias(true);
		Typeface tf = Typeface
				.createFromAsset(context.getAssets(), "Handwritten.ttf");
		wordPaint = new Paint();
		wordPaint.setColor(Color.BLACK);
		wordPaint.setTextAlign(Paint.Align.CENTER);
		wordPaint.setTypeface(tf);

		blankPaint = new Paint();
		blankPaint.setColor(Color.BLACK);
		blankPaint.setTextAlign(Paint.Align.CENTER);
		blankPaint.setTypeface(tf);

		missPaint = new Paint();
		missPaint.setColor(Color.MAGENTA);
		missPaint.setTextAlign(Paint.Align.CENTER);
		missPaint.setTypeface(tf);

		defaultPaint = new Paint();
		defaultPaint.setColor(Color.BLUE);
		defaultPaint.setTextAlign(Paint.Align.CENTER);
		defaultPaint.setTypeface(tf);

		wrongPaint = new Paint();
		wrongPaint.setColor(Color.RED);
		wrongPaint.setTextAlign(Paint.Align.CENTER);
		wrongPaint.setTypeface(tf);

		correctPaint = new Paint();
		correctPaint.setColor(Color.rgb(0, 170, 0));
		correctPaint.setTextAlign(Paint.Align.CENTER);
		correctPaint.setTypeface(tf);

		hintedPaint = new Paint();
		hintedPaint.setColor(Color.LTGRAY);
		hintedPaint.setTextAlign(Paint.Align.CENTER);
		hintedPaint.setTypeface(tf);

		statsPaint = new Paint();
		statsPaint.setColor(Color.BLACK);
		statsPaint.setTextAlign(Paint.Align.LEFT);
		statsPaint.setTypeface(tf);

		hitBoxes = new ArrayList<Rect>();

		// resetGame sets this again, so a round's time runs from the last reset.
		startTime = (new Date()).getTime();

		handler = new Handler();

		setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * The context must be a MainActivity; the value is a '#'-joined list of title|word keys, empty
	 * when nothing is stored.
	 */
	private String getUsedWords() {
		return ((MainActivity) getContext())
				.getPreferences(Activity.MODE_PRIVATE).getString("USED_WORDS", "");
	}

	private void saveUsedWord(String key) {
		String usedWords = getUsedWords() + "#" + key;
		// The first key is stored as "#key", so the split also counts a leading empty part.
		String[] words = usedWords.split("#");
		// Once there are more than 50 parts, the text up to and including the first '#' is
		// removed, which drops the oldest entry.
		if (words.length > 50) {
			usedWords = usedWords.substring(usedWords.indexOf("#") + 1);
		}

		SharedPreferences.Editor ed = ((MainActivity) getContext())
				.getPreferences(Activity.MODE_PRIVATE).edit();
		ed.putString("USED_WORDS", usedWords);
		// commit writes synchronously, so the next getUsedWords call sees this key.
		ed.commit();
	}

	/**
	 * The current title becomes previousTitle, so the next round cannot pick the same title. The
	 * arrays are re-sized for the current language.
	 */
	private void resetGame() {
		solved = false;
		revealed = false;
		wrongGuesses = 0;
		previousTitle = title;
		title = null;
		word = null;
		guessed = new boolean[LanguageData.getAlphabet(getLanguage()).length];
		inWord = new boolean[LanguageData.getAlphabet(getLanguage()).length];
		hinted = new boolean[LanguageData.getAlphabet(getLanguage()).length];
		startTime = (new Date()).getTime();
		finished = false;
		invalidate();
	}

	protected abstract void fitTextToLayout(int width, int height);

	/**
	 * Starts from the blank size and only shrinks. Example: 300 px available and a 400 px wide
	 * title at size 40 gives ratio 0.75, so the size becomes 0.75 × 36 = 27.
	 */
	protected void fitTitleText(int availablePixels) {
		if (wordPaint != null && blankPaint != null && title != null) {
			wordPaint.setTextSize(blankPaint.getTextSize());
			Rect textSize = new Rect();
			wordPaint.getTextBounds(title, 0, title.length(), textSize);

			float ratio = (float) availablePixels / textSize.width();
			if (ratio < 1) {
				// Set the text size to the required pixels
				wordPaint.setTextSize(ratio * (0.9f * wordPaint.getTextSize()));
			}
		}
	}

	/**
	 * Unlike fitTitleText, this starts from statsPaint's current size, so repeated calls can only
	 * shrink it further.
	 */
	protected void fitLabelText(int availablePixels, String text) {
		Rect textSize = new Rect();
		statsPaint.getTextBounds(text, 0, text.length(), textSize);
		float ratio = (float) availablePixels / textSize.width();
		if (ratio < 1) {
			statsPaint.setTextSize(ratio * (0.9f * statsPaint.getTextSize()));
		}
	}

	protected void startNewRound(int minimumLetters, boolean avoidRepeats) {
		// Redraws titles until one differs from the previous round's title.
		do {
			title = LanguageData.getRandomTitle(getLanguage());
		} while (title.equals(previousTitle));
		word = LanguageData.getRandomWord(getLanguage(), title, minimumLetters);
		// When asked to, skip words that were used recently.
		String key = title + "|" + word;
		// contains matches the key anywhere in the stored string. The retry passes false, so at
		// most one retry happens, and a repeat is accepted then.
		if (avoidRepeats && getUsedWords().contains(key)) {
			this.startNewRound(minimumLetters, false);
		} else {
			saveUsedWord(key);
		}

		// Letters already guessed, by position in the alphabet
		guessed = new boolean[LanguageData.getAlphabet(getLanguage()).length];
		// Guessed letters that are in the word
		inWord = new boolean[LanguageData.getAlphabet(getLanguage()).length];
		hinted = new boolean[LanguageData.getAlphabet(getLanguage()).length];

		String[] alpha;
		Set<String> fullLetters;
		Set<String> wordLetters;

		// Only levels 1 and 9 preset letters; any other level starts with every array false.
		switch (getDifficultyLevel()) {
		case 1:
			// We give away one letter from the word. The easy game
			// will give you four letters not in the word
			alpha = LanguageData.getAlphabet(getLanguage());
			fullLetters = new HashSet<String>();
			for (String letter : alpha) {
				fullLetters.add(letter);
			}
			wordLetters = filterToWordLetters(fullLetters);

			// hint[0] is whichever word letter the HashSet yields first; marking it guessed and
			// inWord shows it in the blanks and green in the grid.
			String[] hint = wordLetters.toArray(new String[wordLetters.size()]);

			for (int i = 0; i < alpha.length; i++) {
				if (hint[0].equals(alpha[i])) {
					guessed[i] = true;
					inWord[i] = true;
					break;
				}
			}

			// Marks four random letters that are absent from the word as guessed but not inWord,
			// so they draw red. The loop ends only if the alphabet has at least four letters
			// outside the word.
			int found = 0;
			do {
				int pick = (int) (Math.random() * alpha.length);
				if (pick < alpha.length && !guessed[pick]
						&& !wordLetters.contains(alpha[pick])) {
					guessed[pick] = true;
					found++;
				}
			} while (found < 4);

			break;
		case 9:
			// Five hint letters are greyed out; a new word is chosen
			// if they give away too much of this one
			alpha = LanguageData.getAlphabet(getLanguage());
			fullLetters = new HashSet<String>();
			for (String letter : alpha) {
				fullLetters.add(letter);
			}
			// The first five hint letters that appear in alpha are greyed out, and countFound
			// records how many of them the word contains.
			String[] hints = LanguageData.getHintLetters(getLanguage());
			wordLetters = filterToWordLetters(fullLetters);

			int countFound = 0;
			for (int i = 0; i < 5; i++) {
				String hintLetter = hints[i];
				for (int j = 0; j < alpha.length; j++) {
					if (hintLetter.equals(alpha[j])) {
						if (wordLetters.contains(hintLetter)) {
							countFound++;
						}
						hinted[j] = true;
						break;
					}
				}
			}

			// Example: a word with 6 distinct letters gives a threshold of 4, so if 4 of the hints
			// are in it, a new round is drawn by recursion.
			if (countFound >= 2 * wordLetters.size() / 3f) {
				startNewRound(minimumLetters, avoidRepeats);
			}
			break;
		}

	}

	/**
	 * The title is centred at a third of the height, and the blanks or letters at two thirds.
	 */
	protected void drawWord(Canvas canvas, float leftOffset, float topOffset,
			float width, float height) {
		// The word appears above the blanks
		float xpos = leftOffset + 0.5f * width;
		float ypos = topOffset + height / 3f;
		canvas.drawText(title, xpos, ypos - (wordPaint.descent() + wordPaint.ascent()) / 2, wordPaint);

		// Set first and cleared by any letter that is still hidden, so after the loop it tells
		// whether every letter is shown.
		solved = true;
		// The blanks are shown below the label at the
		// computed point size
		for (int i = 0; i < word.length(); i++) {
			String letter = word.substring(i, i + 1).toUpperCase(
					LanguageData.getLocale(getLanguage()));
			String normalizedLetter = LanguageData.normalizeLetter(letter);
			// Each letter gets a slot letterGap + 2 wide, and the run of slots is centred.
			// Example: width 400, letterGap 20, 5 letters gives 22 px slots and a 110 px run, so
			// letter 0 sits at 145 + 10 = 155.
			xpos = leftOffset
					+ (width - (letterGap + 2) * word.length()) / 2 + (letterGap + 2) * i
					+ letterGap / 2;
			ypos = topOffset + height * 2f / 3f - (blankPaint.descent() + blankPaint.ascent()) / 2;

			// Spaces, hyphens and apostrophes are drawn as they are and never keep the word from
			// being solved.
			if (" ".equals(normalizedLetter) || "-".equals(normalizedLetter) || "'".equals(normalizedLetter)) {
				canvas.drawText(letter, xpos, ypos, blankPaint);
			} else {
				// Linear search for the alphabet index; every other normalized letter of the word
				// must be in the alphabet.
				int index = 0;
				while (!LanguageData.getAlphabet(getLanguage())[index].equals(normalizedLetter)) {
					index++;
				}
				// It is guessed, show it.
				if (guessed[index]) {
					canvas.drawText(letter, xpos, ypos, blankPaint);
				} else {
					// The word has not been solved yet
					solved = false;
					// Not guessed, check to see if the
					// game is over.
					if (revealed) {
						// After the reveal, letters that were missed appear in missPaint instead
						// of a blank.
						canvas.drawText(letter, xpos, ypos, missPaint);
					} else {
						// It's not guessed and
						// not over, a blank
						canvas.drawText("_", xpos, ypos, blankPaint);
					}
				}
			}
		}

	}

	protected void drawLetterGrid(Canvas canvas, float leftOffset,
			float topOffset, float width, float height, int columns) {
		// The alphabet is shown below the blanks in rows of
		// the given number of columns; the number of rows
		// follows from the size of the alphabet
		if (!revealed) {
			// Example: 26 letters in 7 columns gives 4 rows, the last holding 5 letters.
			int rows = (int) Math.ceil((double) LanguageData.getAlphabet(getLanguage()).length
					/ columns);

			float rowHeight = height / rows;
			float colWidth = width / columns;

			// The box is 80% of the smaller half-cell, but never below minHitSize or
			// minHitPadding.
			float hitSize = Math.max(Math.max(minHitSize, minHitPadding), 0.8f
					* Math.min(colWidth / 2f, rowHeight / 2f));
			for (int i = 0; i < rows; i++) {

				int rowLetters = Math.min(LanguageData.getAlphabet(getLanguage()).length - columns * i, columns);
				// In a full row each letter sits at its cell centre; a shorter last row is placed
				// at column boundaries instead, half a column further right.
				if (rowLetters == columns) {
					for (int j = 0; j < rowLetters; j++) {
						String letter = LanguageData.getAlphabet(getLanguage())[i * columns + j];
						// Adjust for the size of the
						// the characters
						float xpos = leftOffset + colWidth / 2f + j * colWidth;
						float ypos = topOffset + rowHeight / 2f + i * rowHeight;

						Paint inkPaint;
						// Guessed letters draw green or red by inWord, hinted ones grey, and the
						// rest blue.
						if (guessed[i * columns + j]) {
							if (inWord[i * columns + j]) {
								inkPaint = correctPaint;
							} else {
								inkPaint = wrongPaint;
							}
						} else if (hinted[i * columns + j]) {
							inkPaint = hintedPaint;
						} else {
							inkPaint = defaultPaint;
						}

						canvas.drawText(letter, xpos, ypos - (inkPaint.descent() + inkPaint.ascent()) / 2, inkPaint);
						// Boxes are added only until there is one per letter, so later draws with
						// another size keep the first positions until setLanguage clears the list.
						if (hitBoxes.size() < LanguageData.getAlphabet(getLanguage()).length) {
							hitBoxes.add(new Rect((int) (xpos - hitSize / 2f),
									(int) (ypos - hitSize / 2f), (int) (xpos
											+ hitSize / 2f), (int) (ypos + hitSize / 2f)));
						}
					}
				} else {
					for (int j = 0; j < rowLetters; j++) {
						String letter = LanguageData.getAlphabet(getLanguage())[i * columns + j];
						// Adjust for the size of the
						// the characters
						float xpos = leftOffset + (j + 1) * colWidth;
						float ypos = topOffset + rowHeight / 2f + i * rowHeight;

						Paint inkPaint;
						if (guessed[i * columns + j]) {
							if (inWord[i * columns + j]) {
								inkPaint = correctPaint;
							} else {
								inkPaint = wrongPaint;
							}
						} else if (hinted[i * columns + j]) {
							inkPaint = hintedPaint;
						} else {
							inkPaint = defaultPaint;
						}

						canvas.drawText(letter, xpos, ypos - (inkPaint.descent() + inkPaint.ascent()) / 2, inkPaint);
						if (hitBoxes.size() < LanguageData.getAlphabet(getLanguage()).length) {
							hitBoxes.add(new Rect((int) (xpos - hitSize / 2f),
									(int) (ypos - hitSize / 2f), (int) (xpos
											+ hitSize / 2f), (int) (ypos + hitSize / 2f)));
						}
					}
				}

			}
		}
	}

	/**
	 * After enabling, the round is cleared, and title and word stay null until startNewRound runs.
	 */
	@Override
	public void enable() {
		super.enable();
		resetGame();
	}

	/**
	 * Draws nothing while the round runs. When it ends, it freezes the time and schedules the
	 * reveal, and after the reveal it draws time, score and the back label.
	 */
	protected void drawStatus(Canvas canvas, float leftOffset, float topOffset,
			float width, float height) {
		if (revealed) {
			String[] alpha = LanguageData.getAlphabet(getLanguage());

			Set<String> fullLetters = new HashSet<String>();
			for (String letter : alpha) {
				fullLetters.add(letter);
			}
			Set<String> wordLetters = filterToWordLetters(fullLetters);

			int points = 0;
			// Each guessed letter in the word adds 3 × level, and each miss subtracts level.
			// Letters preset at level 1 count too: the given letter adds 3 and the four decoys
			// subtract 4.
			for (int i = 0; i < guessed.length; i++) {
				// Count only the guesses, ignore hints
				if (guessed[i]) {
					if (inWord[i]) {
						points += 3 * getDifficultyLevel();
					} else {
						points -= 1 * getDifficultyLevel();
					}
				}
			}
			if (points < 0) {
				// The score never goes below zero
				points = 0;
			}

			// Time bonus: two points per distinct letter of the word
			// and difficulty level, minus one point per elapsed minute.
			// Only given when the word was solved.
			int bonus = wordLetters.size() * 2 * getDifficultyLevel()
					- (int) (elapsedMillis / (1000 * 60));

			// solved is the value the last drawWord pass left.
			if (bonus < 0 | !solved) {
				bonus = 0;
			}

			// Example: 205000 ms gives "3:25", with the seconds padded to two digits.
			String line1 = LanguageData.getTimeLabel(getLanguage()) + (elapsedMillis / (1000 * 60)) + ":"
					+ String.format("%02d", (elapsedMillis % (1000 * 60))
							/ 1000);

			String line2 = LanguageData.getScoreLabel(getLanguage()) + (bonus + points);

			float xpos = leftOffset + 0.1f * width;
			float ypos = topOffset + height / 3f;

			canvas.drawText(line1, xpos, ypos - (statsPaint.descent() + statsPaint.ascent()) / 2, statsPaint);

			ypos = topOffset + 2f * height / 3f;
			canvas.drawText(line2, xpos, ypos - (statsPaint.descent() + statsPaint.ascent()) / 2, statsPaint);

			xpos = leftOffset + 0.8f * width;
			ypos = topOffset + height / 2f;
			String back = LanguageData.getBackLabel(getLanguage());
			float textHeight = (defaultPaint.descent() + defaultPaint.ascent()) / 2;
			canvas.drawText(back, xpos, ypos - textHeight, defaultPaint);
			// Computed on the first reveal only and padded by 4 px; later rounds reuse it.
			if (backBounds == null) {
				Rect textBounds = new Rect();
				defaultPaint.getTextBounds(back, 0, back.length(), textBounds);
				backBounds = new Rect((int) (xpos - textBounds.width() / 2) - 4,
						(int) (ypos - textBounds.height() / 2) - 4, (int) (xpos
								+ textBounds.width() / 2) + 4, (int) (ypos + textBounds.height() / 2) + 4);
			}
			// Leaving is allowed again once the result is on screen.
			setBackable(true);

		} else if (wrongGuesses == 6 | solved) {
			if (!finished) {
				finished = true;
				// The time is taken when the end is detected, not when the reveal appears.
				elapsedMillis = (new Date()).getTime() - startTime;
				// Can't back out now.
				setBackable(false);
				// starts a delay before showing the resolution
				handler.postDelayed(new RevealTask(this), 1500);
			}
		}
	}

	/**
	 * Uses the given size when it is exact, otherwise 100 px, capped by an AT_MOST bound.
	 */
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

		fitTextToLayout(wdim, hdim);

		// Integer division: 720 × 1080 gives min(7, 10) = 7.
		strokeWidth = Math.max(Math.min(wdim / 100, hdim / 100), 1);
		if (strokePaint != null) {
			strokePaint.setStrokeWidth(strokeWidth);
		}

	}

	// Handles taps on the letters and on the back button
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean changed = false;
		if (isActive()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// While running, taps go to the letter grid; after the reveal, only the back label
				// responds.
				if (!revealed) {
					// No input if game is over
					if (wrongGuesses == 6 | solved) {
						return changed;
					}

					// Find the touched letter
					for (int i = 0; i < hitBoxes.size(); i++) {
						if (hitBoxes.get(i).contains(x, y)
								&& !guessed[i]) {
							// Check to see if it was
							// a hint.
							if (!hinted[i]) {
								guessed[i] = true;
								boolean hit = false;
								// Check to see if in the
								// word and record where
								// too
								for (int j = 0; j < this.word.length(); j++) {
									if (LanguageData.normalizeLetter(word.substring(j,
											j + 1).toUpperCase(LanguageData.getLocale(getLanguage())))
											.equals(LanguageData.getAlphabet(getLanguage())[i])) {
										hit = true;
									}
								}
								if (!hit) {
									wrongGuesses++;
								} else {
									inWord[i] = true;

									// Level 9 only: the hints are cleared once at least a third of
									// the distinct word letters are guessed. Example: 6 distinct
									// letters need 2.
									if (getDifficultyLevel() == 9) {
										// We unhint the hints
										// if the player has
										// guessed 1/3 of the
										// letters correctly.
										String[] alpha = LanguageData.getAlphabet(getLanguage());

										Set<String> fullLetters = new HashSet<String>();
										for (String letter : alpha) {
											fullLetters.add(letter);
										}

										int countFound = 0;
										Set<String> wordLetters = filterToWordLetters(fullLetters);
										Iterator<String> it = wordLetters.iterator();
										while (it.hasNext()) {
											String letter = it.next();
											for (int j = 0; j < alpha.length; j++) {
												if (letter.equals(alpha[j])) {
													if (guessed[j]) {
														countFound++;
													}
													break;
												}
											}
										}

										if (countFound >= wordLetters.size() / 3f) {
											for (int j = 0; j < hinted.length; j++) {
												hinted[j] = false;
											}
										}
									}

								}
							}
							// The user touched an available button, no
							// need to check the rest
							break;
						}
					}
					// Any touch on the running game is handled
					changed = true;
				} else {
					// Game is over, check the exit button
					if (backBounds != null && backBounds.contains(x, y)) {
						resetGame();
						changed = true;
					}
				}
			}
			if (changed) {
				invalidate();
			}
		}
		return changed;
	}

	/**
	 * Levels 1 and 9 change the setup in startNewRound and the play in onTouchEvent; every level
	 * multiplies the score in drawStatus.
	 */
	public void setDifficultyLevel(int level) {
		difficultyLevel = level;
	}

	@Override
	public void setLanguage(String language){
		super.setLanguage(language);
		// Clears the boxes so the next grid draw builds them for the new alphabet.
		hitBoxes = new ArrayList<Rect>();
	}

	public HangmanView(Context context) {
		super(context);
		initPaints(context);
	}

	public HangmanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public HangmanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

}
