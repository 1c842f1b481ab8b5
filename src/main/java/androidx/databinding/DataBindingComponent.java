package androidx.databinding;

/**
 * The app's binding component: its binding adapters are all static, so it provides none.
 */
public interface DataBindingComponent {
}
