/*
 * Intermediate screen with no input: nextBtn moves on to ThirdActivity and back leaves, each
 * showing an interstitial first when one is loaded. Both methods set nextAction before showing the
 * ad. onAdClosed reloads the ad and then acts on that value, opening ThirdActivity for 1 or
 * finishing for 2.
 */
package dorlera.simjio.activate.prank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class SecondActivity extends AppCompatActivity {
	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	
	// 1: open the next screen once the interstitial closes, 2: leave this screen
	int nextAction=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);
		bannerAd=(AdView)findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				// Reloading first leaves a fresh ad ready if the user comes back to this screen.
				reloadAd();
				if(nextAction==1){ startActivity(new Intent(SecondActivity.this,ThirdActivity.class)); }
				if(nextAction==2){ finish(); }
			}
		});
		
		((NativeExpressAdView)findViewById(R.id.adView1)).loadAd(new AdRequest.Builder().build());
	}
	
	public void nextBtn(View v){
		nextAction=1;
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
		}else{
			 // With no loaded interstitial, the move happens at once instead of waiting for
			 // onAdClosed.
			 startActivity(new Intent(this,ThirdActivity.class));
		}
		 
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
  // A new interstitial is requested on resume only when none is ready, so returning from
  // ThirdActivity re-arms the gate.
  if(interstitialAd.isLoaded()){ }else { reloadAd();}
 }
 @Override
 public void onDestroy(){
  if(bannerAd!=null){ bannerAd.destroy(); }
  super.onDestroy();
 }
@Override
public void onBackPressed() {
	nextAction=2;
	if(interstitialAd.isLoaded()){
		interstitialAd.show();
	}else{
		finish();
	}
}
}
