package android.databinding;

import android.view.View;

import dae.gdprconsent.databinding.FragmentGdprConsentBindingImpl;
import pelrano.drpcive.BR;
import pelrano.drpcive.R;

/**
 * Maps the app's data binding layouts to their binding classes. An Android build generates it;
 * it is written here once, for the one binding layout, fragment_gdpr_consent.
 */
class DataBinderMapper {

    static int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fragment_gdpr_consent && "layout/fragment_gdpr_consent_0".equals(view.getTag())) {
            return new FragmentGdprConsentBindingImpl(bindingComponent, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return "layout/fragment_gdpr_consent_0".equals(tag) ? R.layout.fragment_gdpr_consent : 0;
    }

    String convertBrIdToString(int id) {
        return id == BR._all ? "_all" : id == BR.request ? "request" : null;
    }
}
