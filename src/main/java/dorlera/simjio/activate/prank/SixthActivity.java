/*
 * Checks a phone number entered on the sixth screen and moves on to SeventhActivity, with a
 * banner, a native ad and, when one is loaded, an interstitial shown before leaving. nextBtn and
 * onBackPressed record the wanted move in nextAction and then either show the interstitial or act
 * at once. onAdClosed reloads the ad and then completes the recorded move.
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

public class SixthActivity extends AppCompatActivity {
	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	// 1: open the next screen once the interstitial closes, 2: leave this screen
	EditText numberInput; int nextAction=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sixth);
		bannerAd=(AdView)findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				reloadAd();
				if(nextAction==1){ startActivity(new Intent(SixthActivity.this,SeventhActivity.class)); }
				if(nextAction==2){ finish(); }
			}
		});
		((NativeExpressAdView)findViewById(R.id.adView1)).loadAd(new AdRequest.Builder().build());
		numberInput=(EditText)findViewById(R.id.editText);

	}
	public void nextBtn(View v){
		nextAction=1;
			// A number whose first character is 1 to 6 is refused before its length is looked at:
			// "4000000000" gets the toast and returns, while "8000000000" goes on to the length
			// check.
			if(numberInput.getText().toString().startsWith("1") ||
					numberInput.getText().toString().startsWith("2") ||
					numberInput.getText().toString().startsWith("3") ||
					numberInput.getText().toString().startsWith("4") ||
					numberInput.getText().toString().startsWith("5") ||
					numberInput.getText().toString().startsWith("6")){
				Toast.makeText(SixthActivity.this, "Please enter valid number.", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The raw text must be exactly ten characters; nine or eleven show the same toast and
			// leave the screen with nothing shown.
			if(numberInput.getText().toString().length()!=10){
				Toast.makeText(SixthActivity.this, "Please enter valid number.", Toast.LENGTH_SHORT).show();
				}else{
				
				if (interstitialAd.isLoaded()) {
					   interstitialAd.show();
					} else {
					   // With no interstitial ready, the next screen opens at once.
					   startActivity(new Intent(this,SeventhActivity.class));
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
	// This is set first so that closing the ad finishes this screen rather than opening
	// SeventhActivity.
	nextAction=2;
	if(interstitialAd.isLoaded()){
		interstitialAd.show();
	}else{
		finish();
	}
}


}
