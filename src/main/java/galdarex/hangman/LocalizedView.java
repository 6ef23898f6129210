/*
 * Base view that holds an input-enabled flag, a flag saying whether leaving is allowed, and a
 * language code that defaults to "en". Subclasses read them through isActive, isBackable and
 * getLanguage.
 */
package galdarex.hangman;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class LocalizedView extends View {
	private boolean enabled;
	/**
	 * Starts true; HangmanView clears it while a finished round waits to reveal.
	 */
	private boolean backable = true;
	private String language = "en";

	public void disable() {
		enabled = false;
	}

	public void enable() {
		enabled = true;
	}

	protected boolean isActive() {
		return enabled;
	}

	public boolean isBackable() {
		return backable;
	}

	protected String getLanguage() {
		return language;
	}

	protected void setBackable(boolean backable) {
		this.backable = backable;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public LocalizedView(Context context) {
		super(context);
	}

	public LocalizedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocalizedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
