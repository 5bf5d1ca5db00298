package viewmodel;

import java.util.Set;

import builders.ViewModelComponentBuilder;

public final class FactoryHolders {
    private FactoryHolders() {
    }

    public static ViewModelFactories.FactoryHolder create(Set<String> keys, ViewModelComponentBuilder builder) {
        return new ViewModelFactories.FactoryHolder(keys, builder);
    }
}
