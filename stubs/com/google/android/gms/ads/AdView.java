// Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves: it shows
// no ad and loads nothing, so that MainActivity's calls run.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
    public AdView(final Context context)
    {
        super(context);
    }

    public AdView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Does nothing here, whereas the SDK's AdView requests and shows an ad.
     */
    public void loadAd(final AdRequest request)
    {
    }

    public void pause()
    {
    }

    public void resume()
    {
    }

    public void destroy()
    {
    }
}
