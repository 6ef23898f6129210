package galdarex.hangman;

class FrameTicker implements Runnable {
  final StartView view;

  FrameTicker(StartView view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.figureStatus++;
    // The figure steps through 0 to 6, then wraps to 0.
    if (view.figureStatus > 6) {
      view.figureStatus = 0;
    }
    view.invalidate();
    view.tickerPosted = false;
    view.scheduleTick();
  }
}
