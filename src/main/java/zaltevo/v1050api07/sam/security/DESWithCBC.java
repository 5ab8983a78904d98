package zaltevo.v1050api07.sam.security;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES in CBC mode, one eight-byte block at a time; the chaining carries from one block to the
 * next.
 */
public class DESWithCBC {

    private Cipher m_Cipher;

    public DESWithCBC(byte[] key, boolean encrypt, byte[] iv) {
        try {
            m_Cipher = Cipher.getInstance("DES/CBC/NoPadding");
            m_Cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                          new SecretKeySpec(key, "DES"), new IvParameterSpec(iv));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Encrypts or decrypts the eight bytes of in into out. */
    public void crypt(byte[] in, byte[] out) {
        try {
            m_Cipher.update(in, 0, 8, out, 0);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
