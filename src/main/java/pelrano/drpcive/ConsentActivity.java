/*
 * Walks the user through three consent requests, one page each, showing the current page in
 * consentContainer. The Next button advances the page. On the last page, Next either returns to
 * the first required request still unconsented or opens ChooseLearnActivity. If ConsentHelper
 * already holds an answer for every key and no required request is unconsented, the activity
 * forwards at once without setting a layout.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import dae.gdprconsent.ConsentHelper;
import dae.gdprconsent.ConsentRequest;
import dae.gdprconsent.databinding.FragmentGdprConsentBinding;

/**
 * Asks the GDPR consents, one page per request, and goes on to the learn menu once every
 * required request is consented. When every request already has an answer it goes straight on.
 */
public class ConsentActivity extends Activity {

    /**
     * Fixed order: a request's index here is the page number held in page.
     */
    ConsentRequest[] requests;
    int page = 0;
    FrameLayout consentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requests = new ConsentRequest[]{
                new ConsentRequest("BASIC_APP", getString(R.string.consentBasicCategory), getString(R.string.consentBasicTitle), true,
                        getString(R.string.consentBasicWhat), getString(R.string.consentBasicWhy), getString(R.string.consentBasicMore)),
                new ConsentRequest("ANALYTICS", getString(R.string.consentAnalyticsCategory), getString(R.string.consentAnalyticsTitle), false,
                        getString(R.string.consentAnalyticsWhat), getString(R.string.consentAnalyticsWhy), getString(R.string.consentAnalyticsMore)),
                new ConsentRequest("ADMOB", getString(R.string.consentAdmobCategory), getString(R.string.consentAdmobTitle), false,
                        getString(R.string.consentAdmobWhat), getString(R.string.consentAdmobWhy), getString(R.string.consentAdmobMore))};

        // Both conditions are needed: a stored "no" on a required request counts as answered but
        // still keeps the pages on screen.
        boolean everyAnswered = true;
        for (ConsentRequest request : requests) {
            everyAnswered &= ConsentHelper.hasAnswer(request.getKey());
        }
        if (everyAnswered && getMissingRequired() < 0) {
            startChooseLearnActivity();
            return;
        }

        setContentView(R.layout.activity_consent);
        consentContainer = (FrameLayout) findViewById(R.id.consentContainer);
        showPage();
        findViewById(R.id.btnConsentNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The required check runs only on the last page. For example, with BASIC_APP
                // unconsented, Next on page 2 goes back to page 0 and names that request in a
                // toast.
                if (page < requests.length - 1) {
                    page++;
                    showPage();
                } else if (getMissingRequired() >= 0) {
                    // Back to the page of the request still missing, to be consented there.
                    page = getMissingRequired();
                    showPage();
                    Toast.makeText(getApplicationContext(), getString(R.string.consentMissing, requests[page].getTitle()), Toast.LENGTH_LONG).show();
                } else {
                    startChooseLearnActivity();
                }
            }
        });
    }

    public void showPage() {
        final ConsentRequest request = requests[page];
        // A new binding is inflated for every page shown; it replaces the previous page's view at
        // the end of this method.
        final FragmentGdprConsentBinding binding = FragmentGdprConsentBinding.inflate(getLayoutInflater());
        binding.setRequest(request);
        // A stored "no" is an answer too, so showing a page records its current state.
        request.setConsented(request.isConsented());
        binding.consent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                request.setConsented(isChecked);
                // Rebinds after the change so the layout's bound values follow the new consent
                // state.
                binding.setRequest(request);
            }
        });
        binding.moreInformationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.moreInfo.setVisibility(View.VISIBLE);
            }
        });
        binding.toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentScroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        // Applies the bindings now, so the page is already filled when it is added to the
        // container.
        binding.executePendingBindings();
        consentContainer.removeAllViews();
        consentContainer.addView(binding.getRoot());
    }

    /**
     * The page of the first required request not consented, or -1.
     */
    public int getMissingRequired() {
        // Scans in page order, so when several required requests are unconsented, the earliest
        // page is returned.
        for (int i = 0; i < requests.length; i++) {
            if (requests[i].isRequired() && !requests[i].isConsented()) {
                return i;
            }
        }
        return -1;
    }

    public void startChooseLearnActivity() {
        startActivity(new Intent(getApplicationContext(), ChooseLearnActivity.class));
        finish();
    }
}
