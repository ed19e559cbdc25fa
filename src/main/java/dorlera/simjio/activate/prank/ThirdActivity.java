/*
 * Checks a birth year entered on the third screen and moves on to FourthActivity, with a banner, a
 * native ad and, when one is loaded, an interstitial shown before leaving. nextBtn and
 * onBackPressed set nextAction and then either show the interstitial or act at once. onAdClosed
 * reloads the ad and then opens FourthActivity for 1 or finishes for 2.
 */
package dorlera.simjio.activate.prank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class ThirdActivity extends AppCompatActivity {
	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	// 1: open the next screen once the interstitial closes, 2: leave this screen
	EditText yearInput; int nextAction=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.third);
		bannerAd=(AdView)findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				reloadAd();
				if(nextAction==1){ startActivity(new Intent(ThirdActivity.this,FourthActivity.class)); }
				if(nextAction==2){ finish(); }
			}
		});
		
		((NativeExpressAdView)findViewById(R.id.adView1)).loadAd(new AdRequest.Builder().build());
		
		yearInput=(EditText)findViewById(R.id.editText);
	}
	public void nextBtn(View v){
		nextAction=1;
		
		// The year is checked only for being four characters long: "2001" passes and "01" shows
		// the toast.
		if(yearInput.getText().toString().length()!=4){
			Toast.makeText(ThirdActivity.this, "Please enter valid birth year.", Toast.LENGTH_SHORT).show();
		}else{
			

			if(interstitialAd.isLoaded()){
				interstitialAd.show();
			}else{
			
				// FourthActivity opens at once when no interstitial is loaded, so the ad never
				// holds up the flow.
				startActivity(new Intent(this,FourthActivity.class));
			}
			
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
	  // The ad is reloaded only when none is ready, re-arming it after returning from
	  // FourthActivity.
	  if(interstitialAd.isLoaded()){ }else { reloadAd();}
	 }
	 @Override
	 public void onDestroy(){
	  if(bannerAd!=null){ bannerAd.destroy(); }
	  super.onDestroy();
	 }
@Override
public void onBackPressed() {
	// This marks back as leaving, so the ad's close finishes this screen.
	nextAction=2;
	if(interstitialAd.isLoaded()){
		interstitialAd.show();
	}else{
		finish();
	}
}



}
