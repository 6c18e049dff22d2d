// Stand-in for a cloud SDK's OAuth token store with a refresh token (auth.RefreshingTokenStore); plain: save keeps it in memory.
package auth;

public class RefreshingTokenStore extends TokenStore {
    public String refreshToken;
    /** the store last saved */
    public static volatile RefreshingTokenStore saved;

    public static void save(RefreshingTokenStore store) {
        saved = store;
    }
}
