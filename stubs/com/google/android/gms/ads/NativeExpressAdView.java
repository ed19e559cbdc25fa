// Stand-in for the ad service's native slot, which is not rebuilt here: an empty view that takes
// no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads nothing, unlike the real slot.
	 */
	public void loadAd(AdRequest request) {
	}
}
