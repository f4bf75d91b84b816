/*
 * Preference screen that manages an email address sent to a remote API. onCreate first removes the
 * "email" preference when the default preferences already hold an email. If SharedPreference has
 * both a unique id and an email, it asks the server whether the address is confirmed; otherwise it
 * puts the preference back at once. Tapping the preference opens a dialog that checks an address
 * typed twice, saves it and sends a validation request, and the reply closes the hosting activity.
 * While resumed, the fragment also listens for shared preference changes.
 */
package pelrano.drpcive;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsScreen extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    String from = "";
    /**
     * Holds the "email" preference found by hideEmailPreference and is kept after removal so
     * showEmailPreference can add it back. hideEmailPreference must run first, or this is null.
     */
    Preference editTextPreference;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_screen);
        hideEmailPreference();
        // The server is queried only when both the unique id and the email are non-empty.
        // Otherwise the preference is restored immediately.
        if(!TextUtils.isEmpty(new SharedPreference(getActivity()).getUniqueId()) && !TextUtils.isEmpty(new SharedPreference(getActivity()).getEmail()))
        {
            checkIfEmailConfirmed(new SharedPreference(getActivity()).getEmail());
        }else
        showEmailPreference();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read here, after onCreate, so from is still "" during onCreate. Only the
        // validation-request callbacks use it later.
        if(getArguments()!=null)
            from = getArguments().getString("from");
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    public void hideEmailPreference()
    {
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("preferenceScreen");
        editTextPreference = findPreference("email");
        // Only a missing key (null) keeps the preference; a stored empty string still counts as
        // present and hides it.
        String email = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("email", null);
        if (email != null) {
            preferenceScreen.removePreference(editTextPreference);
        }

    }

    public void showEmailPreference()
    {
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("preferenceScreen");
        // Every call attaches the click handler again. Tapping then opens the email dialog through
        // sendReportRequest.
        preferenceScreen.addItemFromInflater(editTextPreference);
        editTextPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                sendReportRequest();
                return true;
            }
        });
    }

    public void sendReportRequest()
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.email_confirm_edittext,null);
        final Dialog dialog;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(view);
        dialog.show();
        final TextView tvCancel = (TextView)view.findViewById(R.id.tvCancelEmail);
        TextView tvSend = (TextView)view.findViewById(R.id.tvSendEmail);
        final EditText etEmail = (EditText)view.findViewById(R.id.etEmail);
        final EditText etEmailConfirm = (EditText)view.findViewById(R.id.etEmailConfirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(etEmail.getText().toString().equals(etEmailConfirm.getText().toString()) && isEmailValid(etEmail.getText().toString()))
                {
                    SharedPreference sharedPreference = new SharedPreference(getActivity());
                    // The address is stored locally before the server answers, so it stays saved
                    // even if the validation request fails.
                    sharedPreference.saveEmail(etEmail.getText().toString());
                    SendEmailValidationRequest(etEmail.getText().toString());
                    Toast.makeText(getActivity(),getString(R.string.emailValidationText).replace("##address##",sharedPreference.getEmail()),Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.emailAlert), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void checkIfEmailConfirmed(String email){
        SharedPreference sharedPreference = new SharedPreference(getActivity().getApplicationContext());

        // The preference comes back only when the server reports status "not confirmed". Any other
        // status, an empty body, unparseable JSON or a network error leaves it as
        // hideEmailPreference left it.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getString(R.string.apiURL) + "&errorreport=1&email=" + email + "&uid=" + sharedPreference.getUniqueId(),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if(!TextUtils.isEmpty(response)){
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws JSONException when "status" is absent, and the
                                // catch below handles it.
                                if(jsonObject.getString("status").equals("not confirmed"))
                                    showEmailPreference();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        CustomVolleyRequest.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(stringRequest);
    }

    /**
     * The success and error responses are handled the same way: the settings screen is closed.
     * Without "from", ChooseCategoryActivity is opened first. Once the screen is gone, they do
     * nothing.
     */
    public void SendEmailValidationRequest(String email){
        new Utils().updateAndroidSecurityProvider(getActivity());
        SharedPreference sharedPreference = new SharedPreference(getActivity());
        String uid = sharedPreference.getUniqueId();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getString(R.string.apiURL) + "&emailvalidation=1&email=" + email + "&uid=" + uid,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The user may have left the screen before the answer came.
                        if(getActivity() == null)
                            return;
                        if(TextUtils.isEmpty(from)) {
                            startActivity(new Intent(getActivity(), ChooseCategoryActivity.class));
                            getActivity().finish();
                        }
                        else
                            getActivity().finish();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(getActivity() == null)
                    return;
                if(TextUtils.isEmpty(from)) {
                    startActivity(new Intent(getActivity(), ChooseCategoryActivity.class));
                    getActivity().finish();
                }
                else
                    getActivity().finish();
            }
        });
        CustomVolleyRequest.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(stringRequest);
    }


    public static boolean isEmailValid(final String email) {
        final Pattern EMAIL_ADDRESS_PATTERN = Pattern
                .compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }




    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered here and unregistered in onPause, so it receives changes only
        // while the fragment is in the foreground. The two calls must stay paired.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // findPreference returns null for keys that are not on this screen, and instanceof is
        // false for null, so such keys are ignored.
        Preference pref = findPreference(key);

        if (pref instanceof EditTextPreference) {
            findPreference("email");
        }
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

}
