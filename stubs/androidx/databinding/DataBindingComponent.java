// Stand-in for androidx.databinding (not served): the app declares no component getters.
package androidx.databinding;

public interface DataBindingComponent {
}
