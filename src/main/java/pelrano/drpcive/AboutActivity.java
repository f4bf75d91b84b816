/*
 * Shows the about screen: it sends an analytics screen view only when "ANALYTICS" consent is held,
 * turns two string resources into one tappable HTML link, and wires the share button. Sharing
 * first sends a plain-text intent aimed at the Facebook app package. If starting that activity
 * throws, it opens the web sharer page in a browser instead, with the app URL in its query.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dae.gdprconsent.ConsentHelper;

public class AboutActivity extends Activity {

    TextView tvLink;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);


        if(ConsentHelper.hasConsent("ANALYTICS")){
            // The tracker is fetched only inside the consent check, so mTracker stays null when
            // consent is missing, and any later use of it needs the same check.
            mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
            mTracker.setScreenName("Screen : AboutActivity");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        tvLink = (TextView)findViewById(R.id.tvLink);
        // The link text and target both come from string resources and are joined into one anchor,
        // so changing either resource changes the link without touching code.
        tvLink.setText(Html.fromHtml("<a href=\""+getString(R.string.drpciveLink)+"\">"+getString(R.string.drpciveText)+"</a>"));
        // Without LinkMovementMethod the anchor is drawn as a link, but tapping it does nothing.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.facebook_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareAppLinkViaFacebook();
            }
        });
    }


    //desc: share the app link via facebook.
    private void shareAppLinkViaFacebook() {

        String app_url = getString(R.string.appUrl); // The link of your app.

        try {
            Intent intent = new Intent();
            intent.setPackage("com.facebook.katana");
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, app_url);
            // The catch below takes any Exception, not only a missing handler, so any failure to
            // start this intent falls through to the browser share.
            startActivity(intent);

        } catch (Exception e) {
            //If Facebook application is not installed, use this method to open a share dialog in browser.
            String fb_url = "https://www.facebook.com/sharer/sharer.php?u=" + app_url;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fb_url)));
        }

    }
}
