/*
 * Menu of eight road sign categories that fetches the signs' JSON once and hands it to
 * IndicatoareActivity. onCreate checks connectivity, prepares an exit interstitial ad, routes
 * every category button to onClick, and requests the JSON from the main API. When that request
 * fails with no server response, it is tried once more on the backup API. A successful response is
 * stored in responseJson and swaps the progress bar for the menu, and only then do button taps
 * open a category. The back key is ignored for the first two seconds; after that it exits through
 * the interstitial if the ad is loaded and not yet shown.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import at.markushi.ui.CircleButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class IndicatoareMeniuActivity extends Activity implements View.OnClickListener {
    //region Variables
    ScrollView scrollViewMain;
    /**
     * Visible until the JSON arrives; ShowIndicatoareList then hides it and reveals
     * scrollViewMain.
     */
    ProgressBar pbLoading;
    /**
     * Stays empty until a request succeeds, and onClick treats an empty string as not loaded yet.
     */
    String responseJson = "";
    /**
     * Becomes true 2000 ms after onCreate; until then onBackPressed does nothing.
     */
    boolean canExit = false;
    private InterstitialAd mInterstitialAd;
    /**
     * Set when the ad closes, so a later back press finishes directly instead of showing the ad
     * again.
     */
    private boolean wasAdShown = false;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicatoare_meniu);

        // Runs before the request, but getIndicatoareJson below is still called whether or not the
        // offline dialog appears.
        CheckInternetConnection();

        // Create AdMob interstitial ads
        AdsManager ads = new AdsManager(this);
        mInterstitialAd = ads.loadInterstitialAd(getString(R.string.appExitInterstitial));
        // Closing the ad finishes the activity, so a back press that shows the ad ends the screen
        // once the ad is dismissed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                wasAdShown = true;
                finish();
            }
        });

        /**
         * Init circle buttons programatically
         */
        CircleButton cbAvertizare = findViewById(R.id.cbAvertizare);
        CircleButton cbPrioritate = findViewById(R.id.cbPrioritate);
        CircleButton cbInterzicere = findViewById(R.id.cbInterzicere);
        CircleButton cbObligare = findViewById(R.id.cbObligare);
        CircleButton cbOrientare = findViewById(R.id.cbOrientare);
        CircleButton cbInformare = findViewById(R.id.cbInformare);
        CircleButton cbInformareTuristica = findViewById(R.id.cbInformareTuristica);
        CircleButton cbAditionale = findViewById(R.id.cbAditionale);

        scrollViewMain = (ScrollView) findViewById(R.id.scrollViewMain);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);

        // All eight buttons share this activity's onClick, which tells them apart by view id.
        cbAvertizare.setOnClickListener(this);
        cbPrioritate.setOnClickListener(this);
        cbInterzicere.setOnClickListener(this);
        cbObligare.setOnClickListener(this);
        cbOrientare.setOnClickListener(this);
        cbInformare.setOnClickListener(this);
        cbInformareTuristica.setOnClickListener(this);
        cbAditionale.setOnClickListener(this);

        getIndicatoareJson();

        // The Handler posts to the main thread, and the runnable only flips canExit.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                canExit = true;
            }
        }, 2000);
    }

    public void CheckInternetConnection() {
        // When offline, a dialog that cannot be dismissed by back or outside taps sends the user
        // to ChooseLearnActivity, clearing activities above it, and closes this one. When
        // connected, Connectivity.hasInternetAccess runs on a new background thread with this
        // activity and the application context.
        if (!Connectivity.isConnected(getApplicationContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(getString(R.string.attentionText));
            builder.setMessage(getString(R.string.noInternetText));
            builder.setPositiveButton(getString(R.string.okText), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    Intent intent = new Intent(getBaseContext(), ChooseLearnActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            builder.setCancelable(false);
            builder.show();
        } else {
            Runnable runnable = new Runnable() {
                public void run() {
                    Connectivity.hasInternetAccess(IndicatoareMeniuActivity.this, getApplicationContext());

                }
            };
            new Thread(runnable).start();
        }
    }

    /**
     * Passes the category id as a string, the whole response JSON and a display title. For
     * example, cbPrioritate sends "2" and "Indicatoare de prioritate".
     */
    public void StartIndicatoareActivity(int idCategory, String categoryName) {
        Intent intent = new Intent(getApplicationContext(), IndicatoareActivity.class);
        intent.putExtra("categoryId", String.valueOf(idCategory));
        intent.putExtra("jsonIndicatoare", responseJson);
        intent.putExtra("categoryName", categoryName);
        startActivity(intent);
    }

    // after getting the json we show the content
    public void ShowIndicatoareList() {
        pbLoading.setVisibility(View.GONE);
        scrollViewMain.setVisibility(View.VISIBLE);
    }

    //region ClickEvents
    @Override
    public void onClick(View v) {
        // Taps before the JSON has loaded are ignored rather than queued. The ids 1 to 8 follow
        // the order of the cases below.
        if (responseJson.length() != 0) {
            switch (v.getId()) {
                case R.id.cbAvertizare:
                    StartIndicatoareActivity(1, "Indicatoare de avertizare");
                    break;
                case R.id.cbPrioritate:
                    StartIndicatoareActivity(2, "Indicatoare de prioritate");
                    break;
                case R.id.cbInterzicere:
                    StartIndicatoareActivity(3, "Indicatoare de interzicere\n sau restric\u021bie");
                    break;
                case R.id.cbObligare:
                    StartIndicatoareActivity(4, "Indicatoare de obligare");
                    break;
                case R.id.cbOrientare:
                    StartIndicatoareActivity(5, "Indicatoare de orientare");
                    break;
                case R.id.cbInformare:
                    StartIndicatoareActivity(6, "Indicatoare de informare");
                    break;
                case R.id.cbInformareTuristica:
                    StartIndicatoareActivity(7, "Indicatoare de informare turistic\u0103");
                    break;
                case R.id.cbAditionale:
                    StartIndicatoareActivity(8, "Panouri adi\u021bionale");
                    break;
            }
        }
    }
    //endregion

    @Override
    public void onBackPressed() {
        // Back presses are ignored during the first two seconds and while the activity is
        // finishing. Otherwise a loaded, unshown ad is displayed and its onAdClosed finishes the
        // activity. If the ad is not loaded or was already shown, the activity finishes at once.
        if (canExit) {
            if (!isFinishing()) {
                if (mInterstitialAd.isLoaded() && !wasAdShown) {
                    mInterstitialAd.show();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Fallback request to the backup API, reached only from getIndicatoareJson. Success behaves
     * like the primary path. Any failure ends at a non-cancelable dialog leading to
     * ChooseLearnActivity, without the clear-top flag used in CheckInternetConnection.
     */
    public void getIndicatoareJsonBackup() {
        String uri = getString(R.string.apiURLBackup) + "&indicatoare=1";

        StringRequest getWebServerContent = new StringRequest(Request.Method.GET,
                uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // API call success
                        responseJson = response;
                        ShowIndicatoareList();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(IndicatoareMeniuActivity.this, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(getString(R.string.attentionText));
                builder.setMessage(getString(R.string.networkError));
                builder.setPositiveButton(getString(R.string.okText), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        Intent intent = new Intent(IndicatoareMeniuActivity.this, ChooseLearnActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
        });
        // Sets a 20000 ms timeout with zero retries, so the backup is tried exactly once before
        // the error dialog appears.
        getWebServerContent.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue().add(getWebServerContent);
    }

    /**
     * Primary request, sent with Volley's default retry policy. Its error listener splits on
     * whether the server answered: an error status shows the network error dialog, while a missing
     * response, such as a timeout or lost connection, falls back to getIndicatoareJsonBackup.
     */
    public void getIndicatoareJson() {
        // getting the indicatoare json from the webserver

        String uri = getString(R.string.apiURL) + "&indicatoare=1";

        StringRequest getWebServerContent = new StringRequest(Request.Method.GET,
                uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // API call success
                        responseJson = response;
                        ShowIndicatoareList();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is set only when the server replied, for example with an HTTP
                // error status. The else-if branch is taken whenever it is null.
                if (error.networkResponse != null) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(IndicatoareMeniuActivity.this, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle(getString(R.string.attentionText));
                    builder.setMessage(getString(R.string.networkError));
                    builder.setPositiveButton(getString(R.string.okText), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            Intent intent = new Intent(IndicatoareMeniuActivity.this, ChooseLearnActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                } else if (error.networkResponse == null) {
                    // no response from the main server, try the backup one
                    getIndicatoareJsonBackup();
                }
            }
        });
        CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue().add(getWebServerContent);
    }
}
