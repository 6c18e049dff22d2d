package app.audio2;

// The tag fields of a track's tag info (the keys of its "tagInfo" map).
public enum TagField {
    Title("title");

    public final String key;

    TagField(String key) {
        this.key = key;
    }
}
