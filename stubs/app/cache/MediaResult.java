// Stand-in for Adapty UI's media cache lookup result (app.cache.MediaResult); plain.
package app.cache;

public class MediaResult {
}
