/*
 * Hosts the start, language, difficulty and game screens and moves between them with a slide-out,
 * then slide-in animation. It tracks the visible screen in currentView and sets a transitioning
 * flag that makes back presses do nothing while an animation runs. On creation it locks the
 * orientation to the device's natural one, and only builds the screens and the ad when the device
 * is already in that orientation. The chosen language is checked, pushed to every screen that
 * exists and saved in the activity's preferences. The ad view follows the pause, resume and
 * destroy callbacks.
 */
package galdarex.hangman;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity
{
    private StartView startView;
    private SelectLanguageView selectLanguageView;
    private SelectDifficultyView selectDifficultyView;
    private HangmanView hangmanView;
    /**
     * The screen now on display. It is replaced as soon as the next screen starts sliding in, so
     * the next switch animates that screen out.
     */
    LocalizedView currentView;

    /**
     * Set when a switch begins and cleared when the slide-in animation ends; onBackPressed ignores
     * input while it is set.
     */
    private boolean transitioning;

    /**
     * Runs when the outgoing screen's slide-out ends. It hides that screen, then shows, enables
     * and slides in the screen given at construction.
     */
    private class ViewSwapListener implements Animation.AnimationListener
    {
        private LocalizedView nextView;

        public ViewSwapListener(final LocalizedView nextView)
        {
            this.nextView = nextView;
        }

        public void onAnimationEnd(final Animation anim)
        {
            if(nextView != null)
            {
                // currentView still points at the outgoing screen here; it is reassigned only
                // after the new animation starts.
                currentView.setVisibility(View.GONE);

                final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_in_right);
                nextView.setVisibility(View.VISIBLE);
                nextView.enable();

                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(final Animation anim)
                    {
                        // The flag is kept set through the slide-in, so back presses stay ignored
                        // until the new screen has settled.
                        setTransitioning(true);
                    }

                    @Override
                    public void onAnimationEnd(final Animation anim)
                    {
                        setTransitioning(false);
                    }

                    @Override
                    public void onAnimationRepeat(final Animation anim)
                    {

                    }
                });

                nextView.startAnimation(animation);

                currentView = nextView;

                return;
            }
        }

        public void onAnimationRepeat(final Animation anim)
        {
        }

        public void onAnimationStart(final Animation anim)
        {
            setTransitioning(true);
        }
    }

    /**
     * Marks the transition first, then calls disable on the outgoing screen before its slide-out,
     * so it is disabled while it leaves; ViewSwapListener completes the swap.
     */
    private void switchView(final LocalizedView nextView)
    {
        setTransitioning(true);

        final Animation animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_slide_out_left);
        animation.setAnimationListener(new ViewSwapListener(nextView));
        currentView.disable();
        currentView.startAnimation(animation);
    }

    private void setTransitioning(final boolean trans)
    {
        transitioning = trans;
    }

    private boolean isTransitioning()
    {
        return transitioning;
    }

    public void showStartView()
    {
        switchView(startView);
    }

    public void setDifficulty(final int difficulty)
    {
        // The game view is null when onCreate skipped building the screens, so the call is dropped
        // then.
        if(hangmanView != null)
        {
            hangmanView.setDifficultyLevel(difficulty);
        }
    }

    public void setLanguage(String language)
    {
        // Any code missing from the supported list, such as an unsupported device locale, falls
        // back to "en". That fallback value is also the one that gets saved.
        if(!LanguageData.getLanguages().contains(language))
        {
            language = "en";
        }

        if(startView != null)
        {
            startView.setLanguage(language);
            startView.invalidate();
        }

        if(selectLanguageView != null)
        {
            selectLanguageView.setLanguage(language);
            selectLanguageView.invalidate();
        }

        if(selectDifficultyView != null)
        {
            selectDifficultyView.setLanguage(language);
            selectDifficultyView.invalidate();
        }

        if(hangmanView != null)
        {
            hangmanView.setLanguage(language);
            hangmanView.invalidate();
        }

        // Saved under "LANGUAGE" with commit, which writes synchronously. onCreate reads the same
        // key back.
        final SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();

        editor.putString("LANGUAGE", language);
        editor.commit();
    }

    public void showLanguageSelect()
    {
        switchView(selectLanguageView);
    }

    public void showDifficultySelect()
    {
        switchView(selectDifficultyView);
    }

    public void showHangmanView()
    {
        switchView(hangmanView);
    }

    @Override
    public void onBackPressed()
    {
        // Presses during an animation are swallowed. From the language, difficulty or game screen,
        // a press returns to the start screen only if that screen reports it is backable. On the
        // start screen, or before any screen exists, the default behaviour runs.
        if(!isTransitioning())
        {
            if(currentView != null && (currentView == selectLanguageView || currentView == selectDifficultyView || currentView == hangmanView))
            {
                if(currentView.isBackable())
                {
                    showStartView();
                }
            }
            else
            {
                super.onBackPressed();
            }
        }
    }

    private AdView adView;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final int currentOrientation = ScreenUtils.getOrientation(this);
        final int naturalOrientation = ScreenUtils.getNaturalOrientation(this);

        // A device that is landscape by nature is held in landscape; every other one in portrait.
        switch(naturalOrientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE:
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT:
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            }
            default:
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            }
        }

        // The views and the ad are set up only when the orientation already matches the natural
        // one. Otherwise the fields stay null, which the null checks in the other methods allow
        // for.
        if(currentOrientation == naturalOrientation)
        {
            // The window feature has to be requested before setContentView, so this order must
            // stay.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            setContentView(R.layout.activity_main);

            adView = findViewById(R.id.adView);

            adView.loadAd(new AdRequest.Builder().build());

            startView = findViewById(R.id.startView);
            // Only the start screen is prepared here; it becomes the first currentView below.
            startView.prepare();

            selectLanguageView = findViewById(R.id.selectLanguageView);
            selectDifficultyView = findViewById(R.id.selectDifficultyView);
            hangmanView = findViewById(R.id.hangmanView);

            currentView = startView;

            // A saved language wins. Otherwise the device locale's language code is used, and
            // setLanguage maps unsupported codes to "en".
            final String lastLanguage = getPreferences(Context.MODE_PRIVATE).getString("LANGUAGE", null);

            if(lastLanguage == null)
            {
                setLanguage(getResources().getConfiguration().locale.getLanguage());
            }
            else
            {
                setLanguage(lastLanguage);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy()
    {
        // adView stays null when the screens were not built, hence the checks here and in onResume
        // and onPause.
        if(adView != null)
        {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // No menu item is handled here; every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /** Called when returning to the activity */
    @Override
    public void onResume()
    {
        super.onResume();
        if(adView != null)
        {
            adView.resume();
        }
    }

    /** Called when leaving the activity */
    @Override
    public void onPause()
    {
        if(adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }
}
