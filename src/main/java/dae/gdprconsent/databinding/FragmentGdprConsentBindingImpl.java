/*
 * Concrete binding that maps the fragment_gdpr_consent view tree into fields once, then copies
 * ConsentRequest values into those views each time it is marked dirty. Construction asks
 * mapBindings for an 18-slot array of views, passes the typed slots to the base class, clears
 * their tags and invalidates everything. setRequest and invalidateAll set bits in mDirtyFlags
 * under the object's lock and request a rebind. executeBindings later takes and clears those bits,
 * reads each request getter once, and pushes text, checked state, visibility, a drawable and a
 * content description to the views. The shared lock keeps the read-and-clear of the flags atomic
 * against setters.
 */
package dae.gdprconsent.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import pelrano.drpcive.BR;
import dae.gdprconsent.ConsentRequest;
import dae.gdprconsent.R;

public class FragmentGdprConsentBindingImpl extends FragmentGdprConsentBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to array slots 10 to 17 for views that are only referenced by ID; slots 0 to 9
     * hold the root and the views that receive values in executeBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contentScroll, 10);
        sViewsWithIds.put(R.id.consentCard, 11);
        sViewsWithIds.put(R.id.consentLabel, 12);
        sViewsWithIds.put(R.id.whyNeededCard, 13);
        sViewsWithIds.put(R.id.whatCard, 14);
        sViewsWithIds.put(R.id.moreInformationCard, 15);
        sViewsWithIds.put(R.id.moreInformationButton, 16);
        sViewsWithIds.put(R.id.toTop, 17);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * These two views have no field in the base class, so they are kept here; executeBindings sets
     * the visibility of mboundView6 and the text of mboundView7.
     */
    private final TextView mboundView6;
    private final TextView mboundView7;

    /**
     * Bit 0x1 means the request changed and bit 0x2 means everything was invalidated; starting at
     * -1 keeps hasPendingBindings true until the constructor's invalidateAll sets exactly 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentGdprConsentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 is the array size, covering slots 0 to 17 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentGdprConsentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.support.v7.widget.SwitchCompat) bindings[5]
                , (android.support.v7.widget.CardView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ScrollView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.Button) bindings[16]
                , (android.support.v7.widget.CardView) bindings[15]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.support.design.widget.FloatingActionButton) bindings[17]
                , (android.widget.TextView) bindings[8]
                , (android.support.v7.widget.CardView) bindings[14]
                , (android.support.v7.widget.CardView) bindings[13]
                );
        // Clears the tags mapBindings relied on to find these views, leaving each tag slot empty;
        // setRootTag then records this binding on root.
        this.category.setTag(null);
        this.consent.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.moreInfo.setTag(null);
        this.required.setTag(null);
        this.status.setTag(null);
        this.title.setTag(null);
        this.what.setTag(null);
        setRootTag(root);
        // Forces a first pass even when no request is ever set, so views start from the
        // null-request defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replacing the whole value rather than OR-ing is enough, because 0x2 alone triggers every
        // write in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than BR.request so a caller knows the variable is not
        // part of this layout; a value that is not a ConsentRequest throws ClassCastException on
        // the cast.
        if (BR.request == variableId) {
            setRequest((ConsentRequest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRequest(ConsentRequest Request) {
        // The field is written before the flag so the next executeBindings, which reads mRequest
        // after taking the flags, sees the new request.
        this.mRequest = Request;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.request);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable field is registered and nothing can mark the
        // binding dirty through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a setRequest arriving mid-pass sets
        // fresh bits and schedules another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String requestCategory = null;
        boolean requestConsented = false;
        Drawable drawableStatusDrawableIcCheckCircleOutlineBlack36dpDrawableIcCheckboxBlankCircleOutlineBlack36dp = null;
        java.lang.String requestWhyNeeded = null;
        java.lang.String requestWhat = null;
        java.lang.String requestTitle = null;
        boolean requestRequired = false;
        java.lang.String requestMoreInformation = null;
        int requestRequiredViewVISIBLEViewGONE = 0;
        java.lang.String statusContentDescriptionRequestIsConsentedStatusResourcesGetStringGdprImageAltIsConsentedStatusResourcesGetStringGdprImageAltIsNotConsented = null;
        int mboundView6AndroidVisibilityRequestIsConsentedViewGONEViewVISIBLE = 0;
        java.lang.String stringValResourcesGdprCaptionRequiredResourcesGetStringGdprCaptionNotRequired = null;
        boolean requestIsConsented2 = false;
        // Read once into a local, so a concurrent setRequest cannot change the request halfway
        // through this pass.
        dae.gdprconsent.ConsentRequest request = mRequest;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null request every local keeps its default: null text, unchecked switch,
                // required hidden with the not-required caption, mboundView6 visible and the
                // blank-circle icon. isConsented() is read twice; the switch and mboundView6 use
                // requestConsented, while the icon and its description use requestIsConsented2.
                if (request != null) {
                    // read request.category
                    requestCategory = request.getCategory();
                    // read request.title
                    requestTitle = request.getTitle();
                    // read request.required
                    requestRequired = request.isRequired();
                    // read request.consented
                    requestConsented = request.isConsented();
                    // read request.whyNeeded
                    requestWhyNeeded = request.getWhyNeeded();
                    // read request.what
                    requestWhat = request.getWhat();
                    // read request.moreInformation
                    requestMoreInformation = request.getMoreInformation();
                    // read request.isConsented()
                    requestIsConsented2 = request.isConsented();
                }
            // These bits go only into the local dirtyFlags copy, after mDirtyFlags was cleared,
            // and mark which side of each conditional applies; only the 0x3 mask decides whether
            // the views are written.
            if((dirtyFlags & 0x3L) != 0) {
                if(requestRequired) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(requestConsented) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(requestIsConsented2) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read request.required ? View.VISIBLE : View.GONE
                requestRequiredViewVISIBLEViewGONE = ((requestRequired) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read request.required ? @string/gdpr_caption_required : @string/gdpr_caption_not_required
                stringValResourcesGdprCaptionRequiredResourcesGetStringGdprCaptionNotRequired = ((requestRequired) ? (required.getResources().getString(R.string.gdpr_caption_required)) : (required.getResources().getString(R.string.gdpr_caption_not_required)));
                // read request.isConsented() ? @drawable/ic_check_circle_outline_black_36dp : @drawable/ic_checkbox_blank_circle_outline_black_36dp
                drawableStatusDrawableIcCheckCircleOutlineBlack36dpDrawableIcCheckboxBlankCircleOutlineBlack36dp = ((requestIsConsented2) ? (getDrawableFromResource(status, R.drawable.ic_check_circle_outline_black_36dp)) : (getDrawableFromResource(status, R.drawable.ic_checkbox_blank_circle_outline_black_36dp)));
            // mboundView6 is shown only when the request is neither required nor consented:
            // required true gives GONE, required false with consented true gives GONE, both false
            // gives VISIBLE.
            if((dirtyFlags & 0x3L) != 0) {
                if(requestRequired || requestConsented) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read request.isConsented() ? @string/gdpr_image_alt_is_consented : @string/gdpr_image_alt_is_not_consented
                statusContentDescriptionRequestIsConsentedStatusResourcesGetStringGdprImageAltIsConsentedStatusResourcesGetStringGdprImageAltIsNotConsented = ((requestIsConsented2) ? (status.getResources().getString(R.string.gdpr_image_alt_is_consented)) : (status.getResources().getString(R.string.gdpr_image_alt_is_not_consented)));


                // read request.required ? View.GONE : (request.consented ? View.GONE : View.VISIBLE)
                mboundView6AndroidVisibilityRequestIsConsentedViewGONEViewVISIBLE = ((requestRequired) ? (android.view.View.GONE) : ((requestConsented) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
        }
        // Every view is written together whenever either 0x3 bit is set, so a single changed
        // request field still refreshes all of them.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.category, requestCategory);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.consent, requestConsented);
            this.mboundView6.setVisibility(mboundView6AndroidVisibilityRequestIsConsentedViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, requestWhyNeeded);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.moreInfo, requestMoreInformation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.required, stringValResourcesGdprCaptionRequiredResourcesGetStringGdprCaptionNotRequired);
            this.required.setVisibility(requestRequiredViewVISIBLEViewGONE);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.status, drawableStatusDrawableIcCheckCircleOutlineBlack36dpDrawableIcCheckboxBlankCircleOutlineBlack36dp);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, requestTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.what, requestWhat);
        // The content description is applied only when getBuildSdkInt() reports at least 4, while
        // the other writes above run on any level.
        if (getBuildSdkInt() >= 4) {
            this.status.setContentDescription(statusContentDescriptionRequestIsConsentedStatusResourcesGetStringGdprImageAltIsConsentedStatusResourcesGetStringGdprImageAltIsNotConsented);
        }
        }
    }
}
