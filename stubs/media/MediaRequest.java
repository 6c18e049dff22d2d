// Stand-in for an image/media loading library's request: its source and whether it is kept (persistent).
package media;

public class MediaRequest {
    public Object source;
    public boolean persistent;
}
