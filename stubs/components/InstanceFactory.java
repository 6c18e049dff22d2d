// Stand-in for Firebase's ComponentFactory: makes a component's instance from the container.
package components;

public interface InstanceFactory {
    Object create(ComponentLookup container);
}
