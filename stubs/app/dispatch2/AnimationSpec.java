// Stand-in for Firestore's FirebaseFirestore client provider (app.dispatch2.AnimationSpec): the client once it is ready.
package app.dispatch2;

public class AnimationSpec {
    /** the provider's component */
    public static class Component {
        public final Result result = new Result();
    }

    /** the ready client, once there is one */
    public static class Result {
        public volatile boolean isReady;
        public volatile Object value;
    }

    public final Component component = new Component();
}
