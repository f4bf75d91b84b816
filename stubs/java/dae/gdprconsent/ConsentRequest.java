// Stand-in for the GDPR consent library's ConsentRequest (not served here): one thing the app
// asks consent for, whose answer ConsentHelper stores under its key.
package dae.gdprconsent;

public class ConsentRequest {

    private final String key, category, title, what, whyNeeded, moreInformation;
    private final boolean required;

    public ConsentRequest(String key, String category, String title, boolean required, String what, String whyNeeded, String moreInformation) {
        this.key = key;
        this.category = category;
        this.title = title;
        this.required = required;
        this.what = what;
        this.whyNeeded = whyNeeded;
        this.moreInformation = moreInformation;
    }

    public String getKey() {
        return key;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isConsented() {
        return ConsentHelper.hasConsent(key);
    }

    public void setConsented(boolean consented) {
        ConsentHelper.setConsent(key, consented);
    }

    public String getWhyNeeded() {
        return whyNeeded;
    }

    public String getWhat() {
        return what;
    }

    public String getMoreInformation() {
        return moreInformation;
    }
}
