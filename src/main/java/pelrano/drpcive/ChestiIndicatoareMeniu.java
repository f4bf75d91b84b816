/*
 * Menu screen for picking a category, numbered 0 to 8, before starting ChestiIndicatoareTest.
 * onCreate checks connectivity, starts loading an exit interstitial, wires the buttons, and
 * fetches data with Volley while a progress bar shows. The fetch tries apiURL first. It falls back
 * to apiURLBackup only when no HTTP response came back; on success it stores the body in
 * responseJson and reveals the scroll view. The start row sends categorySelected as a string extra
 * and finishes this screen. Back presses do nothing for two seconds, then show the interstitial
 * once if it has loaded, otherwise finish.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import at.markushi.ui.CircleButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class ChestiIndicatoareMeniu extends Activity {

    /**
     * Nine category buttons. After any click, only the clicked one carries the selected colour.
     */
    CircleButton cbAvertizare, cbPrioritate, cbInterzicere, cbObligare, cbOrientare,
            cbInformare, cbInformareTuristica, cbAditionale, cbRandom;

    ScrollView scrollViewMain;
    LinearLayout lnStart;
    ProgressBar pbLoading;

    /**
     * Raw response body from whichever URL answered. It stays empty until a fetch succeeds.
     */
    String responseJson = "";
    /**
     * Set true by a delayed runnable 2000 ms after onCreate. Until then onBackPressed ignores
     * presses.
     */
    boolean canExit = false;
    private InterstitialAd mInterstitialAd;
    /**
     * Set when the interstitial closes, so a later back press finishes the screen instead of
     * showing the ad again.
     */
    private boolean wasAdShown = false;

    /**
     * Defaults to 1, the same value as cbAvertizare, so tapping start without choosing sends "1".
     * cbRandom maps to 0.
     */
    int categorySelected = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chesti_indicatoare_meniu);

        // With no connection this only shows a dialog, and onCreate still goes on to wire the
        // buttons and send the request below.
        CheckInternetConnection();


        //initialise and start loading exit Interstitial Ad
        AdsManager adsManager = new AdsManager(ChestiIndicatoareMeniu.this);
        mInterstitialAd = adsManager.loadInterstitialAd(getString(R.string.appExitInterstitial));

        // Closing the ad marks it shown and finishes the screen, so the ad stands in for the
        // finish a plain back press would do.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                wasAdShown = true;
                finish();
            }
        });

        cbAvertizare = (CircleButton) findViewById(R.id.cbAvertizare);
        cbPrioritate = (CircleButton) findViewById(R.id.cbPrioritate);
        cbInterzicere = (CircleButton) findViewById(R.id.cbInterzicere);
        cbObligare = (CircleButton) findViewById(R.id.cbObligare);
        cbOrientare = (CircleButton) findViewById(R.id.cbOrientare);
        cbInformare = (CircleButton) findViewById(R.id.cbInformare);
        cbInformareTuristica = (CircleButton) findViewById(R.id.cbInformareTuristica);
        cbAditionale = (CircleButton) findViewById(R.id.cbAditionale);
        cbRandom = (CircleButton) findViewById(R.id.cbRandom);

        scrollViewMain = (ScrollView) findViewById(R.id.scrollViewMain);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);


        // Each listener pairs a button with a fixed category number: 1 to 8 for the eight named
        // buttons in this order, and 0 for cbRandom.
        cbAvertizare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryButtonClicked(cbAvertizare);
                categorySelected = 1;
            }
        });

        cbPrioritate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryButtonClicked(cbPrioritate);
                categorySelected = 2;
            }
        });
        cbInterzicere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryButtonClicked(cbInterzicere);
                categorySelected = 3;
            }
        });
        cbObligare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryButtonClicked(cbObligare);
                categorySelected = 4;
            }
        });
        cbOrientare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryButtonClicked(cbOrientare);
                categorySelected = 5;
            }
        });
        cbInformare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryButtonClicked(cbInformare);
                categorySelected = 6;
            }
        });
        cbInformareTuristica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryButtonClicked(cbInformareTuristica);
                categorySelected = 7;
            }
        });
        cbAditionale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryButtonClicked(cbAditionale);
                categorySelected = 8;
            }
        });
        cbRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryButtonClicked(cbRandom);
                categorySelected = 0;
            }
        });


        // Starts the network fetch. Volley delivers its listener callbacks later on the main
        // thread, so the list appears after onCreate has returned.
        getIndicatoareJson();

        // The Handler posts to the main looper, so canExit flips on the UI thread once the 2000 ms
        // delay has passed.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        canExit = true;
                    }
                }, 2000);


        lnStart = (LinearLayout) findViewById(R.id.lnStart);
        lnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //set click effect
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    lnStart.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_background));
                else
                    lnStart.setBackground(getResources().getDrawable(R.drawable.button_background));
                // Setting a drawable background can replace the view's padding with the drawable's
                // own, so the 15-pixel padding is set again afterwards.
                lnStart.setPadding(15, 15, 15, 15);

                Intent i = new Intent(getApplicationContext(), ChestiIndicatoareTest.class);
                // The category is sent as a String, not an int; for example, cbRandom sends "0".
                i.putExtra("category", String.valueOf(categorySelected));
                startActivity(i);
                // finish removes this menu from the back stack, so leaving the test does not
                // return here.
                finish();
            }
        });

    }


    /**
     * With no network, the dialog cannot be cancelled. Its OK button returns to
     * ChooseLearnActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing
     * instance of it. With a network, a further access check runs on a new thread.
     */
    public void CheckInternetConnection() {

        //without a network connection, tell the user and go back to the learn menu
        if (!Connectivity.isConnected(getApplicationContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ChestiIndicatoareMeniu.this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(getString(R.string.attentionText));
            builder.setMessage(getString(R.string.noInternetText));
            builder.setPositiveButton(getString(R.string.okText), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getBaseContext(), ChooseLearnActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            builder.setCancelable(false);
            builder.show();

        } else {
            //we have a connection -> verify if we have actual internet access using a secondary Thread
            Runnable internetAccessVerifyRunnable = new Runnable() {
                @Override
                public void run() {
                    // This runs on a plain new Thread, off the UI thread. The activity is passed
                    // along with the application context, so the check can report back to this
                    // screen.
                    Connectivity.hasInternetAccess(ChestiIndicatoareMeniu.this, getApplicationContext());
                }
            };
            Thread internetAccessThread = new Thread(internetAccessVerifyRunnable);
            internetAccessThread.start();
        }
    }


    /**
     * Called from both fetch success listeners. It swaps the progress bar for the scroll view, and
     * both run on the main thread where view changes are allowed.
     */
    public void ShowIndicatoareList() {

        pbLoading.setVisibility(View.GONE);
        scrollViewMain.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBackPressed() {

        // Presses before canExit do nothing. The isFinishing check keeps a press made during
        // finish from showing the ad.
        if (canExit) {
            if (!isFinishing()) {
                //show exit interstitial ad (if loaded) and close screen
                if (mInterstitialAd.isLoaded() && !wasAdShown) {
                    // show returns at once; finish then happens later in onAdClosed.
                    mInterstitialAd.show();
                } else
                    finish();
            }

        }

    }

    /**
     * Second attempt, made against apiURLBackup with the same indicatoare=1 query. Unlike the main
     * request, it has no further fallback, so any error ends at the dialog.
     */
    public void getIndicatoareJsonBackup() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                getString(R.string.apiURLBackup) + "&indicatoare=1",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        responseJson = response;
                        ShowIndicatoareList();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Any failure, including no response, shows the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChestiIndicatoareMeniu.this, R.style.AppCompatAlertDialogStyle);
                        builder.setTitle(getString(R.string.attentionText));
                        builder.setMessage(getString(R.string.networkError));
                        builder.setPositiveButton(getString(R.string.okText), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Intent i = new Intent(ChestiIndicatoareMeniu.this, ChooseLearnActivity.class);
                                startActivity(i);
                                finish();
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                });


        // The backoff multiplier only scales timeouts between retries, so with a retry count of 0
        // it has no effect: one attempt of up to 20000 ms, then onErrorResponse.
        int socketTimeout = 20000;//20 seconds timeout, no retries
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        // Every call goes through the app's one request queue.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(stringRequest);
    }


    /**
     * Main request to apiURL with indicatoare=1 appended. No retry policy is set here, so it keeps
     * the request's default policy, unlike the backup request.
     */
    public void getIndicatoareJson() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                getString(R.string.apiURL) + "&indicatoare=1",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        responseJson = response;
                        ShowIndicatoareList();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Any HTTP status means the server answered, so the backup is not tried
                        // and the user goes back to ChooseLearnActivity. A failure with no
                        // response at all moves on to the backup URL.
                        if (error.networkResponse != null) {

                            // This OK button starts ChooseLearnActivity without
                            // FLAG_ACTIVITY_CLEAR_TOP, unlike the one in the no-connection dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChestiIndicatoareMeniu.this, R.style.AppCompatAlertDialogStyle);
                            builder.setTitle(getString(R.string.attentionText));
                            builder.setMessage(getString(R.string.networkError));
                            builder.setPositiveButton(getString(R.string.okText), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(ChestiIndicatoareMeniu.this, ChooseLearnActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();

                        } else if (error.networkResponse == null) {
                            //the first server URL failed -> recall the method using backup server
                            getIndicatoareJsonBackup();

                        }
                    }
                });


        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Resets all nine buttons to introSubTextColor. categoryButtonClicked calls it first, so at
     * most one highlight remains.
     */
    public void ClearAllBackgrounds() {
        cbAvertizare.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        cbPrioritate.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        cbInterzicere.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        cbObligare.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        cbOrientare.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        cbInformare.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        cbInformareTuristica.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        cbAditionale.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));
        cbRandom.setColor(ContextCompat.getColor(getApplicationContext(), R.color.introSubTextColor));

    }

    /**
     * Clearing before colouring means tapping the same button twice still leaves it highlighted,
     * and switching buttons moves the highlight rather than adding one.
     */
    public void categoryButtonClicked(CircleButton cbClicked) {

        ClearAllBackgrounds();

        cbClicked.setColor(ContextCompat.getColor(getApplicationContext(), R.color.categorySelectedBlue));
    }


}
