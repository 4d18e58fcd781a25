/*
 * Single-argument function whose kind picks which fixed operation runs. Kinds 0 through 26 cast
 * the argument to the type a navigation or saved-state library function expects and return its
 * result. Kind 27 only null-checks a ConfigBuilder. Kinds 28 and above look up a serializer for a
 * KClass.
 */
package app.player.support;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.AnimBuilder;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavControllerViewModelKt;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;
import androidx.navigation.PopUpToBuilder;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.internal.NavBackStackEntryImpl;
import androidx.navigation.internal.NavControllerImpl;
import androidx.navigation.internal.NavGraphImpl;
import androidx.savedstate.serialization.SavedStateConfig_androidKt;

import java.util.List;

import kotlin.Pair;
import kotlin.reflect.KClass;

public final class IndexedFunction implements UnaryFunction {
	public final int kind;

	public IndexedFunction(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object value) {
		// A value of the wrong type for the chosen kind fails with ClassCastException at the cast.
		switch (kind) {
			case 0:
				return ActivityNavigator.c((Context) value);
			case 1:
				return FragmentNavigator.f((Pair) value);
			case 2:
				return FragmentNavigator.k((CreationExtras) value);
			case 3:
				return NavBackStackEntryImpl.a((CreationExtras) value);
			case 4:
				return NavController.f((AnimBuilder) value);
			case 5:
				return NavController.d((PopUpToBuilder) value);
			case 6:
				return NavController.a((Context) value);
			case 7:
				return NavControllerImpl.d((NavBackStackEntry) value);
			case 8:
				return NavControllerImpl.j((NavDestination) value);
			case 9:
				return NavControllerImpl.k((NavDestination) value);
			case 10:
				return NavControllerImpl.m((NavDestination) value);
			case 11:
				return NavControllerImpl.e((NavBackStackEntry) value);
			case 12:
				return NavControllerImpl.l((NavOptionsBuilder) value);
			case 13:
				return NavControllerViewModelKt.a((CreationExtras) value);
			case 14:
				return NavDeepLinkBuilder.b((Context) value);
			case 15:
				return NavDeepLinkBuilder.a((Context) value);
			case 16:
				return ((NavDestination.Companion) null).a((NavDestination) value);
			case 17:
				return ((NavGraph.Companion) null).a((NavDestination) value);
			case 18:
				return NavGraphBuilder.a((NavDestination) value);
			case 19:
				return NavGraphImpl.a((NavDestination) value);
			case 20:
				return NavOptionsBuilder.c((PopUpToBuilder) value);
			case 21:
				return NavOptionsBuilder.b((PopUpToBuilder) value);
			case 22:
				return NavOptionsBuilder.a((PopUpToBuilder) value);
			case 23:
				return Navigation.a((View) value);
			case 24:
				return Navigation.b((View) value);
			case 25:
				return Navigator.a((NavOptionsBuilder) value);
			case 26:
				return SavedStateConfig_androidKt.a((List) value);
			case 27:
				AppGlobals.checkNotNullParameter((ConfigBuilder) value, "<this>");
				// Returns Unit only after the null check passes; the builder itself is not
				// changed.
				return UnitValue.INSTANCE;
			case 28: {
				KClass kClass = (KClass) value;
				AppGlobals.checkNotNullParameter(kClass, "it");
				// Falls back to a PolymorphicContext when no serializer is registered but the
				// class is polymorphic; otherwise the result is null.
				Serializer serializer = AppGlobals.serializerOrNull(kClass);
				if (serializer == null) {
					if (SerializerChecks.isPolymorphic(kClass)) {
						serializer = new PolymorphicContext(kClass);
					} else {
						serializer = null;
					}
				}
				return serializer;
			}
			// Every kind above 28 lands here and runs the same lookup as kind 28.
			default: {
				KClass kClass = (KClass) value;
				AppGlobals.checkNotNullParameter(kClass, "it");
				Serializer serializer = AppGlobals.serializerOrNull(kClass);
				Serializer none = null;
				if (serializer == null) {
					if (SerializerChecks.isPolymorphic(kClass)) {
						serializer = new PolymorphicContext(kClass);
					} else {
						serializer = null;
					}
				}
				// A found serializer is wrapped so that it also accepts null values; when none is
				// found, null is returned unwrapped.
				return serializer != null ? SerializerWrappers.nullable(serializer) : none;
			}
		}
	}
}
