/*
 * Shows one road sign's details: the name and description come from the launching intent, the
 * image is fetched through the shared Volley ImageLoader, and a WebView loads the intent's Street
 * View link. onCreate reads the four extras into the fields and fills the views. It then
 * configures the WebView and its client, and loads the link last, so the client's certificate and
 * error callbacks already apply to that load. On a certificate problem the client asks the user
 * whether to proceed. On a load error it hides the WebView.
 */
package pelrano.drpcive;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

public class IndicatoareDetails extends AppCompatActivity {

    //region Variables
    String nume = "", descriere = "", imgLink = "", streetviewLink = "";
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicatoare_details);

        final WebView view = (WebView) findViewById(R.id.indicator);
        TextView tvnume = (TextView) findViewById(R.id.tvIndicatoarName);
        NetworkImageView ivimage = (NetworkImageView) findViewById(R.id.ivIndicator);
        TextView tvdescriere = (TextView) findViewById(R.id.tvIndicator);

        Intent intent = getIntent();
        // The extras are read only if all four are present. An extra that is present but holds
        // null also becomes an empty string, so setText and the image loader never receive null
        // from here.
        if (intent.hasExtra("nume") && intent.hasExtra("descriere") && intent.hasExtra("imgLink") && intent.hasExtra("streetviewLink")) {
            nume = intent.getStringExtra("nume") != null ? intent.getStringExtra("nume") : "";
            descriere = intent.getStringExtra("descriere") != null ? intent.getStringExtra("descriere") : "";
            imgLink = intent.getStringExtra("imgLink") != null ? intent.getStringExtra("imgLink") : "";
            streetviewLink = intent.getStringExtra("streetviewLink") != null ? intent.getStringExtra("streetviewLink") : "";
        }

        tvnume.setText(nume);
        tvdescriere.setText(descriere);
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(getApplicationContext()).getImageLoader();
        // The listener paints white both while loading and on error. setImageUrl then binds the
        // same URL to the NetworkImageView through the same loader.
        imageLoader.get(imgLink, ImageLoader.getImageListener(ivimage, android.R.color.white, android.R.color.white));
        ivimage.setImageUrl(imgLink, imageLoader);

        // Forces software rendering for this WebView. JavaScript is turned on, while DOM storage
        // and the app cache are turned off.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.getSettings().setBuiltInZoomControls(false);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(false);
        view.getSettings().setAppCacheEnabled(false);
        view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                final AlertDialog alertDialog = new AlertDialog.Builder(IndicatoareDetails.this).create();
                String message = "Certificate error.";
                // Maps the primary error code to a message, and any other code keeps the generic
                // text. For example, SSL_EXPIRED yields "The certificate has expired. Do you want
                // to continue anyway?"
                switch (error.getPrimaryError()) {
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                }
                message += " Do you want to continue anyway?";

                alertDialog.setTitle("SSL Certificate Error");
                alertDialog.setMessage(message);
                // OK lets the load continue past the certificate error, while the negative button
                // below stops it.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The user chose to continue despite the certificate error
                                handler.proceed();
                            }
                        });

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                alertDialog.show();
            }


            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Hides the WebView when the load reports an error, so only the name, description
                // and image remain on screen.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
            }
        });
        // Loads the link read from the intent, or an empty string if the extras were absent.
        view.loadUrl(streetviewLink);
    }
}
