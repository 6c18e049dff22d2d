// Stand-in for a javax.inject-style Provider merged with Firebase's ComponentFactory (providers.ObjectFactory).
package providers;

import components.ComponentLookup;

public interface ObjectFactory<T> {
    T get();

    /** ComponentFactory.create(container) */
    Object registerAnalytics(ComponentLookup container);
}
