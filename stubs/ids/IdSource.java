// Stand-in for a library id source (ids.IdSource) held by app.storage.TypedHolder; no members are called.
package ids;

public interface IdSource {
}
