// Minified name of dagger.MembersInjector, as the app calls it. The checked-in injectors implement it
// with static members only (injectMembers was shrunk away), so it declares no method.
package caltarex.pd0;

public interface b<T> {
}
