/*
 * Encrypts and decrypts with the JCE PBEWithMD5AndDES algorithm, using 100 iterations and a
 * caller-supplied salt. The string helpers convert text with the platform default charset plus
 * Base64, and return null on any failure instead of throwing. Decryption recovers the text only
 * with the same password and salt used to encrypt, so the salt has to be kept with the ciphertext.
 */
package app.image;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

class PasswordCipher {
    static String encryptString(String cleartext,
                                String password,
                                byte[] salt) {
        String r = null;
        try {
            r = Base64Encoder.encode(
                    encrypt(cleartext.getBytes(), password, salt)
            );
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Wraps only the password characters; the salt and iteration count are supplied later through
     * PBEParameterSpec when the cipher is initialised.
     */
    private static Key passwordKey(String password)
            throws NoSuchAlgorithmException, InvalidKeySpecException {

        PBEKeySpec pbKeySpec = new PBEKeySpec(password.toCharArray());
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEWITHMD5andDES");
        Key key = factory.generateSecret(pbKeySpec);
        return key;
    }

    /**
     * Eight bytes is the salt length this PBE algorithm requires, and every call returns a fresh
     * random salt.
     */
    static byte[] randomSalt() {
        byte[] salt = new byte[8];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);
        return salt;
    }

    static byte[] encrypt(byte[] data,
                          String password,
                          byte[] salt)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        Key key = passwordKey(password);
        // This count must equal the one in decrypt, or the derived key differs and decryption
        // fails or yields wrong bytes.
        int count = 100;
        PBEParameterSpec paramSpec = new PBEParameterSpec(salt, count);
        Cipher cipher = Cipher.getInstance("PBEWITHMD5andDES");
        cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
        return cipher.doFinal(data);
    }

    /**
     * Any failure yields null, such as null input, bad Base64, or a wrong password or salt that
     * breaks the padding check.
     */
    static String decryptString(String cipherB64,
                                String password,
                                byte[] salt) {
        String r = null;
        try {
            byte[] data =
                    decrypt(Base64Decoder.decode(cipherB64.getBytes()),
                            password,
                            salt);
            r = new String(data);
        } catch (Exception e) {
        }
        return r;
    }

    static byte[] decrypt(byte[] data,
                          String password,
                          byte[] salt)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        Key key = passwordKey(password);
        int count = 100;// iteration count
        PBEParameterSpec paramSpec = new PBEParameterSpec(salt, count);
        Cipher cipher = Cipher.getInstance("PBEWITHMD5andDES");
        cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
        return cipher.doFinal(data);
    }
}
