// Stand-in for the ad service's listener, which is not rebuilt here.
package unnamed;

public interface AdEventListener {
	void onAdClosed();
}
