// Stand-in for a library message helper (messages.Messages): a prefix followed by the object.
package messages;

public final class Messages {
    private Messages() {
    }

    public static String describe(Object subject, String prefix) {
        return prefix + subject;
    }
}
