// Stand-in for a cloud SDK's OAuth access-token store (auth.TokenStore) that app.storage.TypedHolder fills.
package auth;

public class TokenStore {
    public String accessToken;
    /** when the access token stops being valid, in epoch milliseconds */
    public long expiresAt;
}
