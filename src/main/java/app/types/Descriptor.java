/*
 * Read-only view of a described type: its name, kind, nullability, inline flag and annotations,
 * plus child elements reached by index up to size().
 */
package app.types;

import app.cache.util.CoreHelpers;

import java.util.List;

public interface Descriptor {
    boolean isInline();

    boolean isNullable();

    CoreHelpers getKind();

    int indexOfName(String name);

    int size();

    List getAnnotations();

    String getTypeName();

    String getElementName(int index);

    List getElements(int index);

    Descriptor getElement(int index);

    boolean isElementNullable(int index);
}
