// Stand-in for the ad service's banner, which is not rebuilt here: an empty view that takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.AdRequestData;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequestData request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
