// Stand-in for Firebase's ComponentContainer (components.ComponentLookup); no members are called.
package components;

public interface ComponentLookup {
}
