// Stand-in for ExoPlayer's CryptoConfig (the key request a dummy DRM never makes) (plain; no members are called).
package mediacrypto;

public class CryptoSettings {
}
