/*
 * Stand-in for the Facebook Audience Network SDK, which cannot run on the JVM: only the members
 * com.misavo.crop calls. Every load ends in the listener's onError, posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
