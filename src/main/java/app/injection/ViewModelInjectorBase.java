package app.injection;

import components.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;
import viewmodel.ViewModelFactory;

/**
 * Extended by ViewModelCImpl, which supplies the view-model factory map keyed by class name.
 */
public abstract class ViewModelInjectorBase implements ViewModelComponent, ViewModelFactory.ViewModelMapEntryPoint, GeneratedComponent {

}
