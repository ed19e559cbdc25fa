/*
 * Final screen of the chain: it shows a banner and a native ad, and back leaves through an
 * interstitial when one is loaded.
 */
package dorlera.simjio.activate.prank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class SeventhActivity extends AppCompatActivity {

	private AdView bannerAd;
	private InterstitialAd interstitialAd; int nextAction=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seventh);
		bannerAd=(AdView)findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);

		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		// There is no forward move from here, so every close of the interstitial reloads it and
		// finishes the screen, whatever nextAction holds.
		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				reloadAd();
				
				finish();
				
			}
		});
		((NativeExpressAdView)findViewById(R.id.adView1)).loadAd(new AdRequest.Builder().build());
	
	}
	
	 private void reloadAd() {
		AdRequest adRequest=new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	 @Override
	  public void onPause(){
	  if(bannerAd!=null){ bannerAd.pause(); }
	  super.onPause();
	 }
	 @Override
	 public void onResume(){
	  super.onResume();
	  if(bannerAd!=null){ bannerAd.resume(); }
	  // A new interstitial is requested on resume only when none is ready.
	  if(interstitialAd.isLoaded()){ }else { reloadAd();}
	 }
	 @Override
	 public void onDestroy(){
	  if(bannerAd!=null){ bannerAd.destroy(); }
	  super.onDestroy();
	 }
	 @Override
	public void onBackPressed() {
		// Without a loaded interstitial the screen finishes at once, so a failed load never keeps
		// the user here.
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
		}else{
			finish();
		}
		
	}


}
