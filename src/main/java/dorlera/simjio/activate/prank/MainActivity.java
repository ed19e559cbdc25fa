/*
 * First screen of the numbered chain, reached from Start_Activity. nextBtn leads to SecondActivity
 * and back leaves the screen, each going through an interstitial when one is loaded. onAdClosed
 * reloads the ad and then reads nextAction, set by whichever of those two methods ran last, to
 * choose between opening SecondActivity and finishing.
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

public class MainActivity extends AppCompatActivity {
	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	// 1: open the next screen once the interstitial closes, 2: leave this screen
	int nextAction=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bannerAd=(AdView)findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				// An interstitial is spent once shown, so a new load starts before navigating.
				reloadAd();
				if(nextAction==1){  startActivity(new Intent(MainActivity.this,SecondActivity.class)); }
				if(nextAction==2){ finish(); }
			}
		});	
		((NativeExpressAdView)findViewById(R.id.adView1)).loadAd(new AdRequest.Builder().build());
	}
	  public void nextBtn(View v){
		  nextAction=1;
		  // With nothing loaded, SecondActivity opens at once, so ad failures never block the
		  // flow.
		  if(interstitialAd.isLoaded()){
				interstitialAd.show();
			}else{
				 startActivity(new Intent(this,SecondActivity.class));
			}	  
	}
	  @Override
	  public void onBackPressed() {
	   // This is set first so that dismissing the ad finishes the screen.
	   nextAction=2;
	   if(interstitialAd.isLoaded()){
	    interstitialAd.show();
	   }else{
	    finish();
	   }
	  }
	private void reloadAd(){
		AdRequest adRequest=new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	 @Override
	  public void onPause(){
	  // Pausing the banner along with the activity stops its background work while the screen is
	  // hidden.
	  if(bannerAd!=null){ bannerAd.pause(); }
	  super.onPause();
	 }
	 @Override
	 public void onResume(){
	  super.onResume();
	  if(bannerAd!=null){ bannerAd.resume(); }
	  if(interstitialAd.isLoaded()){ }else { reloadAd();}
	 }
	 @Override
	 public void onDestroy(){
	  if(bannerAd!=null){ bannerAd.destroy(); }
	  super.onDestroy();
	 }
}
