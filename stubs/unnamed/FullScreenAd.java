// Stand-in for the ad service's interstitial, which is not rebuilt here: a load leaves it loaded,
// and show() uses the ad up and closes it at once, as if the person closed it.
package unnamed;

import android.content.Context;

public class FullScreenAd {
	private AdEventListener listener;
	private boolean loaded;

	public FullScreenAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdEventListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequestData request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
