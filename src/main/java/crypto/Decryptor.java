package crypto;

/**
 * Stand-in for the app's decoder of the hidden values that the native library returns
 * (SecureConstant). It decodes nothing: every value comes back empty, so no secret is given.
 */
public class Decryptor {

    public String decrypt(String value) {
        return "";
    }
}
