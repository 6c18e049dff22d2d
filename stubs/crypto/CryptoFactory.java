// Stand-in for Tink's EngineWrapper (crypto.CryptoFactory): makes a JCE engine (Cipher, KeyPairGenerator, Signature).
package crypto;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface CryptoFactory {
    Object createCryptoInstance(String algorithm, Provider provider) throws GeneralSecurityException;
}
