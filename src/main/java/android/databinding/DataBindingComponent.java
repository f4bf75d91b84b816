package android.databinding;

/**
 * The component that binding adapters come from; the app has no custom adapters, so it is empty.
 * An Android build generates it; it is written here once.
 */
public interface DataBindingComponent {
}
