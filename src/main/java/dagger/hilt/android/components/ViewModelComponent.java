package dagger.hilt.android.components;

/**
 * Marks the ViewModel component of the graph in app/injection/AppComponent.
 */
public interface ViewModelComponent {
}
