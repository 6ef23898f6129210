package galdarex.hangman;

class FrameTicker implements Runnable {
  final StartView view;

  FrameTicker(StartView view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.columns++;
    // Columns cycle through 0 to 6, then wrap to 0.
    if (view.columns > 6) {
      view.columns = 0;
    }
    view.invalidate();
    view.started = false;
    view.scheduleReveal();
  }
}
