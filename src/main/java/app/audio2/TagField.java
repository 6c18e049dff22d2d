package app.audio2;

// The tag fields of a track, as TrackListLoader names them.
public enum TagField {
    Title
}
