/*
 * Round-trips a string through PasswordCipher with a fixed eight-byte salt. With a wrong password,
 * decryptString returns null instead of the text.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PasswordCipherTest {
    @Test
    public void decryptGivesTextBackOnlyWithTheRightPassword() {
        byte[] salt = {1, 2, 3, 4, 5, 6, 7, 8};
        String secret = PasswordCipher.encryptString("hello scrawl", "right", salt);
        assertNotEquals("hello scrawl", secret);
        assertEquals("hello scrawl", PasswordCipher.decryptString(secret, "right", salt));
        assertNull(PasswordCipher.decryptString(secret, "wrong", salt));
    }
}
