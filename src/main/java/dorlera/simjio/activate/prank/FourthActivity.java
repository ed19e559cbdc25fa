/*
 * Checks a birth year entered on the fourth screen and moves on to FifthActivity, with a banner, a
 * native ad and, when one is loaded, an interstitial shown before leaving. nextBtn and
 * onBackPressed set nextAction and then either show the interstitial or act at once. onAdClosed
 * reads nextAction after the ad is dismissed to complete the move.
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

public class FourthActivity extends AppCompatActivity {
	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	// 1: open the next screen once the interstitial closes, 2: leave this screen
	EditText yearInput; int nextAction=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fourth);
		bannerAd=(AdView)findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				// The ad is reloaded before navigating because an interstitial that has been shown
				// cannot be shown again.
				reloadAd();
				if(nextAction==1){  startActivity(new Intent(FourthActivity.this,FifthActivity.class)); }
				if(nextAction==2){ finish(); }
			}
		});
		
		((NativeExpressAdView)findViewById(R.id.adView1)).loadAd(new AdRequest.Builder().build());
				yearInput=(EditText)findViewById(R.id.editText);
	}

	public void nextBtn(View v){
		nextAction=1;
		// Only the length is tested: "1990" passes, while "199" or "19901" shows the toast and
		// stays on this screen.
		if(yearInput.getText().toString().length()!=4){
			Toast.makeText(FourthActivity.this, "Please enter valid birth year.", Toast.LENGTH_SHORT).show();
		}else{
			if(interstitialAd.isLoaded()){
				interstitialAd.show();
			}else {
				startActivity(new Intent(this,FifthActivity.class));
			}
		}
	}
	
	 @Override
	public void onBackPressed() {
		 // This is set before the ad is shown so that closing it finishes this screen rather than
		 // opening FifthActivity.
		 nextAction=2;
			if(interstitialAd.isLoaded()){
				interstitialAd.show();
			}else{
				finish();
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
		   // A load is requested only when no interstitial is ready.
		   if(interstitialAd.isLoaded()){ }else { reloadAd();}
		  }
		  @Override
		  public void onDestroy(){
		   if(bannerAd!=null){ bannerAd.destroy(); }
		   super.onDestroy();
		  }
	  
}
