/*
 * Splash screen that leads to ConsentActivity. If the network is unavailable, it shows a blocking
 * dialog whose OK finishes the activity. Otherwise it starts ConsentActivity after two seconds,
 * first requesting and saving a unique id from the API when none is stored. Success, parse failure
 * and network failure all continue to ConsentActivity, so a missing id is only requested again on
 * a later launch.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Intro activity starts ConsentActivity after a short delay.
 *
 * If no unique id is stored yet, it is fetched from the server first.
 */

public class IntroActivity extends Activity {
    private ImageView imgLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (!new WebServiceReader(getApplicationContext()).isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(IntroActivity.this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(getString(R.string.attentionText));
            builder.setMessage(getString(R.string.noInternetText));
            builder.setPositiveButton(getString(R.string.okText), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    finish();
                }
            });
            builder.setCancelable(false);
            builder.show();

        } else {
            String uniqueId = new SharedPreference(getApplicationContext()).getUniqueId();
            // TextUtils.isEmpty treats both null and "" as missing, so either case triggers the
            // fetch.
            if (!TextUtils.isEmpty(uniqueId)) {
                startConsentActivity();
            } else {
                GetUniqueId();
            }

        }
    }

    public void startConsentActivity() {
        // start the consent screen with a delay

        Handler handler = new Handler();
        // Runs after 2000 ms on the main thread, and finishing here removes the intro from the
        // back stack.
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent mainIntent = new Intent(getApplicationContext(),
                        ConsentActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                IntroActivity.this.startActivity(mainIntent);
                IntroActivity.this.finish();
            }
        }, 2000);

    }

    public void GetUniqueId() {
        // if this is the first time running the app we need to get the unique id
        new Utils().updateAndroidSecurityProvider(this);
        StringRequest myReq = new StringRequest(Request.Method.GET,
                getString(R.string.apiURL) + "&uniqrq=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // API call success
                        try {
                            // Expects a JSON object with a "uniqrq" string. Bad JSON or a missing
                            // key throws JSONException, nothing is saved, and the flow still
                            // continues.
                            JSONObject res = new JSONObject(response);
                            new SharedPreference(getApplicationContext()).saveUniqueId(res.getString("uniqrq"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startConsentActivity();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request also continues without saving an id.
                        startConsentActivity();
                    }
                });
        CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue().add(myReq);
    }

    /**
     * Left empty, so back presses do nothing while the splash waits or the offline dialog is
     * shown.
     */
    @Override
    public void onBackPressed() {
        // prevent the user from exiting the app
    }


}
