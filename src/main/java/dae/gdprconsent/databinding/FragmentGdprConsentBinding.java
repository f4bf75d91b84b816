/*
 * Base binding for the fragment_gdpr_consent layout. It holds typed references to fifteen views of
 * the inflated tree and the ConsentRequest being shown, and leaves to a subclass how request
 * values reach those views. Every static inflate and bind helper ends in DataBindingUtil.inflate
 * or ViewDataBinding.bind with R.layout.fragment_gdpr_consent. Overloads that take no
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent() instead. Callers get an instance
 * from one of those helpers, then hand it data through setRequest.
 */
package dae.gdprconsent.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import dae.gdprconsent.ConsentRequest;
import dae.gdprconsent.R;

public abstract class FragmentGdprConsentBinding extends ViewDataBinding {

    public final TextView category;

    public final SwitchCompat consent;

    public final CardView consentCard;

    public final TextView consentLabel;

    public final ScrollView contentScroll;

    public final TextView moreInfo;

    public final Button moreInformationButton;

    public final CardView moreInformationCard;

    public final TextView required;

    public final ImageView status;

    public final TextView title;

    public final FloatingActionButton toTop;

    public final TextView what;

    public final CardView whatCard;

    public final CardView whyNeededCard;

    @Bindable
    protected ConsentRequest mRequest;

    /**
     * Each view argument has already been located in root by the subclass and is stored unchanged;
     * localFieldCount goes straight to ViewDataBinding.
     */
    protected FragmentGdprConsentBinding(DataBindingComponent bindingComponent,
            View root, int localFieldCount
            ,
            TextView category
            ,
            SwitchCompat consent
            ,
            CardView consentCard
            ,
            TextView consentLabel
            ,
            ScrollView contentScroll
            ,
            TextView moreInfo
            ,
            Button moreInformationButton
            ,
            CardView moreInformationCard
            ,
            TextView required
            ,
            ImageView status
            ,
            TextView title
            ,
            FloatingActionButton toTop
            ,
            TextView what
            ,
            CardView whatCard
            ,
            CardView whyNeededCard
    ) {
        super(bindingComponent, root, localFieldCount);
        this.category = category;
        this.consent = consent;
        this.consentCard = consentCard;
        this.consentLabel = consentLabel;
        this.contentScroll = contentScroll;
        this.moreInfo = moreInfo;
        this.moreInformationButton = moreInformationButton;
        this.moreInformationCard = moreInformationCard;
        this.required = required;
        this.status = status;
        this.title = title;
        this.toTop = toTop;
        this.what = what;
        this.whatCard = whatCard;
        this.whyNeededCard = whyNeededCard;
    }

    /**
     * The implementation in this package stores the request in mRequest, marks the binding dirty
     * and schedules a rebind, so views update later rather than during this call.
     */
    public abstract void setRequest(ConsentRequest request);

    public ConsentRequest getRequest() {
        return mRequest;
    }

    /**
     * Inflates into root but attaches only when attachToRoot is true; root still supplies layout
     * parameters when it is not attached.
     */
    public static FragmentGdprConsentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGdprConsentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The same layout id must be used in every helper, because bind and inflate look up the
        // binding class for that layout.
        return (FragmentGdprConsentBinding) DataBindingUtil.<FragmentGdprConsentBinding>inflate(inflater, R.layout.fragment_gdpr_consent, root, attachToRoot, bindingComponent);
    }

    public static FragmentGdprConsentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGdprConsentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Uses a null parent and attachToRoot false, so the returned binding's root view is
        // detached and the caller must add it to a hierarchy.
        return (FragmentGdprConsentBinding) DataBindingUtil.<FragmentGdprConsentBinding>inflate(inflater, R.layout.fragment_gdpr_consent, null, false, bindingComponent);
    }

    /**
     * For a view that was already inflated from fragment_gdpr_consent, for example by a fragment's
     * own inflation code.
     */
    public static FragmentGdprConsentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGdprConsentBinding bind(View view, DataBindingComponent bindingComponent) {
        return (FragmentGdprConsentBinding)bind(bindingComponent, view, R.layout.fragment_gdpr_consent);
    }
}
