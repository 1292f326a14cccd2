package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.d.b.b.h.a.g3;

/** Stand-in for the ads SDK's media view (not the real SDK): a plain frame holding the content. */
public class MediaView extends FrameLayout {
    public g3 mediaContent;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(g3 mediaContent) {
        this.mediaContent = mediaContent;
    }
}
