/*
 * Holds two network checks. isConnected only asks ConnectivityManager whether an active network is
 * up, without sending traffic. hasInternetAccess makes real HTTP requests to the API server and
 * its backup, and keeps the result in the static ChestiIndicatoareTest.hasInternetConnection flag.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Connectivity {

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Probes the API server, then its backup, and keeps the answer in
     * ChestiIndicatoareTest.hasInternetConnection. It blocks, so callers run it off the main
     * thread.
     */
    public static void hasInternetAccess(Activity activity, Context context) {
        // The || stops at the first server that answers, so the backup is probed only when the
        // main URL fails. Each probe may wait up to 3 seconds to connect and 3 more to read.
        ChestiIndicatoareTest.hasInternetConnection = answers(context.getString(R.string.apiURL)) || answers(context.getString(R.string.apiURLBackup));
    }

    private static boolean answers(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try {
                // Only a status of 200 counts. Other codes, timeouts and any other IOException all
                // give false.
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
