/*
 * Checks a phone number entered on the fifth screen and moves on to SixthActivity, showing a
 * banner, a native ad and, when one is loaded, an interstitial before each exit. nextBtn and
 * onBackPressed store the wanted move in nextAction and then either show the interstitial or act
 * at once. onAdClosed reads nextAction after the ad is dismissed to finish that move. The
 * interstitial is reloaded after every close, and on resume when none is ready.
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

public class FifthActivity extends AppCompatActivity{
	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	// 1: open the next screen once the interstitial closes, 2: leave this screen
	EditText numberInput; int nextAction=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fifth);
		bannerAd=(AdView)findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				// An interstitial is shown at most once per load, so a new one is requested here
				// for the user's next tap.
				reloadAd();
				if(nextAction==1){ startActivity(new Intent(FifthActivity.this,SixthActivity.class)); }
				if(nextAction==2){ finish(); }
			}
		});
	
		((NativeExpressAdView)findViewById(R.id.adView1)).loadAd(new AdRequest.Builder().build());
				numberInput=(EditText)findViewById(R.id.editText);
	}
	
	public void nextBtn(View v){
		nextAction=1;
		
				// Any text starting with 1 to 6 is refused before the length check: "5123456789"
				// gets the toast and stops here, while "9123456789" goes on.
				if(numberInput.getText().toString().startsWith("1") ||
						numberInput.getText().toString().startsWith("2") ||
						numberInput.getText().toString().startsWith("3") ||
						numberInput.getText().toString().startsWith("4") ||
						numberInput.getText().toString().startsWith("5") ||
						numberInput.getText().toString().startsWith("6")){
					
					Toast.makeText(FifthActivity.this, "Please enter valid number.", Toast.LENGTH_SHORT).show();
					return;
				}
				
				
				// Only the character count is checked, so any ten characters pass.
				if(numberInput.getText().toString().length()!=10){
					Toast.makeText(FifthActivity.this, "Please enter valid number.", Toast.LENGTH_SHORT).show();
				}else{
			
					// With no interstitial loaded, SixthActivity opens at once, so an ad that
					// failed or is still loading never blocks the flow.
					if (interstitialAd.isLoaded()) {
						   interstitialAd.show();
						} else {
						   startActivity(new Intent(this,SixthActivity.class));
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
