// Stand-in for android.databinding.DataBindingComponent of com.android.databinding:library 3.1.4 (not served by Maven Central).
package android.databinding;

/**
 * Holder of instance binding adapters. All adapters of this app are static, so it has no members.
 */
public interface DataBindingComponent {
}
