package builders;

import androidx.fragment.app.Fragment;

import components.FragmentComponent;

/**
 * Builds the component of one fragment.
 */
public interface FragmentComponentBuilder {
    FragmentComponentBuilder fragment(Fragment fragment);

    FragmentComponent build();
}
