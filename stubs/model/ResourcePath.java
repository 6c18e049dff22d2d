// Stand-in for Firestore's model.ResourcePath: a slash-separated path of segments.
package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResourcePath implements Comparable<ResourcePath> {
    public static final ResourcePath EMPTY = new ResourcePath(Collections.<String>emptyList());

    public final List<String> segments;

    public ResourcePath(List<String> segments) {
        this.segments = Collections.unmodifiableList(new ArrayList<>(segments));
    }

    public static ResourcePath fromString(String path) {
        List<String> segments = new ArrayList<>();
        // Empty segments are dropped silently; Firestore's fromString throws
        // IllegalArgumentException when the path contains '//'.
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return new ResourcePath(segments);
    }

    public ResourcePath append(String segment) {
        List<String> longer = new ArrayList<>(segments);
        longer.add(segment);
        return new ResourcePath(longer);
    }

    public ResourcePath popLast() {
        return new ResourcePath(segments.subList(0, segments.size() - 1));
    }

    public boolean isPrefixOf(ResourcePath path) {
        if (segments.size() > path.segments.size()) return false;
        for (int i = 0; i < segments.size(); i++) {
            if (!segments.get(i).equals(path.segments.get(i))) return false;
        }
        return true;
    }

    @Override
    public int compareTo(ResourcePath other) {
        int count = Math.min(segments.size(), other.segments.size());
        for (int i = 0; i < count; i++) {
            int comparison = segments.get(i).compareTo(other.segments.get(i));
            if (comparison != 0) return comparison;
        }
        return Integer.compare(segments.size(), other.segments.size());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourcePath && segments.equals(((ResourcePath) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return String.join("/", segments);
    }
}
