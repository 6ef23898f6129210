package galdarex.hangman;

/**
 * The task to reveal the word when game is complete.
 */
class RevealTask implements Runnable {
	final HangmanView view;

	RevealTask(HangmanView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// The next draw shows the answer, the score and the back label.
		view.revealed = true;
		view.invalidate();
	}
}
