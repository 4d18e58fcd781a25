/*
 * A single ValueFactory whose invoke picks one of nine computations by the integer kind given at
 * construction and applies it to the stored source. Each branch casts source to the type it needs,
 * so a caller must pair kind with a source of that type or invoke fails with ClassCastException.
 * Any kind outside 0 to 8 falls to the default branch.
 */
package app.player.support;

import androidx.lifecycle.CoroutineLiveData;
import androidx.lifecycle.SavedStateHandlesProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.internal.NavControllerImpl;
import androidx.navigation.internal.NavDestinationImpl;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.ArrayList;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;

public final class DispatchingSupplier implements ValueFactory {
  public final int kind;
  public final Object source;

  public DispatchingSupplier(Object obj, int i) {
    this.kind = i;
    this.source = obj;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        return CoroutineLiveData.a((CoroutineLiveData) this.source);
      case 1:
        return NavBackStackEntry.a((NavBackStackEntry) this.source);
      case 2:
        return NavControllerImpl.h((ValueFactory) this.source);
      case 3:
        return NavDestinationImpl.b((String) this.source);
      case 4:
        return NavHostFragment.d((NavHostFragment) this.source);
      case 5:
        PolymorphicContext polymorphicContext = (PolymorphicContext) this.source;
        // Builds a descriptor under the fixed polymorphic serial name with no type parameters,
        // filling its elements through a SerializerLambda over the same context, then ties it to
        // the context's base class.
        TypeDescriptor buildSerialDescriptor = DescriptorBuilders.buildSerialDescriptor("kotlinx.serialization.Polymorphic", NullDefault.EMPTY, new IndexedCollection[0], new SerializerLambda(polymorphicContext, 5));
        KClass kClass = polymorphicContext.baseClass;
        RuntimeChecks.checkNotNullParameter(kClass, "context");
        return new ContextualDescriptor(buildSerialDescriptor, kClass);
      case 6:
        return SavedStateHandlesProvider.a((ViewModelStoreOwner) this.source);
      case 7:
        return ((SavedStateRegistryController.Companion) null).a((SavedStateRegistryOwner) this.source);
      case 8:
        TypeDescriptor serialDescriptor = (TypeDescriptor) this.source;
        return RuntimeChecks.equalsForDescriptor(serialDescriptor, serialDescriptor.kind);
      default:
        // Returns the classifier of the first KType in the list.
        return ((KType) ((ArrayList) this.source).get(0)).getClassifier();
    }
  }
}
