package galdarex.hangman;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener for animation end. Hides the current view, shows and enables the next view and
 * makes it the activity's current view.
 */
class ViewSwapListener implements Animation.AnimationListener {
  private final LocalizedView nextView;
  final MainActivity activity;

  ViewSwapListener(MainActivity activity, LocalizedView nextView) {
    this.activity = activity;
    this.nextView = nextView;
  }

  /**
   * Runs when the transition animation finishes, so the outgoing view stays visible while it
   * animates.
   */
  @Override
  public void onAnimationEnd(Animation animation) {
    // Must hide the old view before currentView is reassigned, or nextView itself would be hidden.
    activity.currentView.setVisibility(View.GONE);
    activity.currentView = nextView;
    nextView.setVisibility(View.VISIBLE);
    nextView.enable();
    activity.processKeyboardView(false);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
