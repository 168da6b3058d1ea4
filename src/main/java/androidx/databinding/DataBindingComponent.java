package androidx.databinding;

/**
 * Gives bindings the objects that hold instance binding adapters; the app has none, so it is
 * empty.
 */
public interface DataBindingComponent {
}
