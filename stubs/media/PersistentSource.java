// Stand-in for an image/media loading library's marker of a source that is kept.
package media;

public interface PersistentSource {
}
