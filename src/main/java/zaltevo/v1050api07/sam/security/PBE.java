/*
 * Derives a DES key and IV from a password and the first eight bytes of iv by repeated SHA
 * hashing, then encrypts or decrypts whole buffers eight bytes at a time through a DESWithCBC
 * engine. init must run before crypt, because it builds the engine and sets the direction that
 * crypt reads to choose between adding padding and checking and stripping it.
 */
package zaltevo.v1050api07.sam.security;

import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password Based Encryption (PBE): DES in CBC mode with a key and
 * Initialization Vector derived from a password and salt by SHA.
 */

public class PBE {

    private DESWithCBC m_DesEngine = null;
    private boolean m_Encrypting;
    private static final int BLOCK_SIZE = 8;

    /**
     * iv must hold at least eight bytes, and only its first eight are hashed after the password.
     * Each extra iteration hashes the previous digest: an iterationCount of 3 gives
     * SHA(SHA(SHA(pass + iv bytes))), and any count of 1 or less gives a single hash. With SHA-1's
     * 20-byte digest, the key is bytes 0 to 7 and the IV is bytes 12 to 19.
     */
    public void init(boolean encrypt_flag, byte[] pass, byte[] iv, int iterationCount) throws NoSuchAlgorithmException {
        // create the SHA digest and digest the password
        MessageDigest sha = MessageDigest.getInstance("SHA");

        m_Encrypting = encrypt_flag;

        sha.update( pass );
        sha.update( iv, 0, 8 );
        for( int i = 1; i < iterationCount; i++ ) {
            sha.update( sha.digest() );
        }

        /* Take the first eight bytes for the key.
         * Use the last eight as the Initialization Vector
         */
        byte[] digest = sha.digest();

        byte[] key = new byte[BLOCK_SIZE];
        byte[] IV  = new byte[BLOCK_SIZE];

        System.arraycopy( digest, 0, key, 0, BLOCK_SIZE );
        System.arraycopy( digest, digest.length - BLOCK_SIZE, IV, 0, BLOCK_SIZE );

        // Create our DES engine with the key and Initialization Vector
        m_DesEngine = new DESWithCBC( key,  encrypt_flag, IV );
    }

    public byte[] crypt(byte[] buffer) throws InvalidParameterException {
        int inByteOffset = 0;
        int retByteOffset = 0;
        byte[] blockBuffer = new byte[BLOCK_SIZE];
        byte[] block = new byte[BLOCK_SIZE];

        if( !m_Encrypting && (buffer.length % BLOCK_SIZE != 0) ) {
            throw new InvalidParameterException( "Invalid input buffer size" );
        }

        // Encryption always adds one to eight pad bytes, each holding the pad count: 13 input
        // bytes give 16 output bytes ending in three 3s, and 16 input bytes give 24, with the last
        // block all 8s.
        int retBufLen = m_Encrypting ? (buffer.length + (BLOCK_SIZE - (buffer.length % BLOCK_SIZE))) : buffer.length;
        byte[] retBuffer = new byte[retBufLen];

        while( (buffer.length - inByteOffset >= BLOCK_SIZE) ) {
            System.arraycopy( buffer, inByteOffset, blockBuffer, 0, BLOCK_SIZE );

            m_DesEngine.crypt( blockBuffer, block );

            System.arraycopy( block, 0, retBuffer, retByteOffset, BLOCK_SIZE );
            inByteOffset += BLOCK_SIZE;
            retByteOffset += BLOCK_SIZE;
        }

        if( m_Encrypting ) {
            byte pad = (byte)(BLOCK_SIZE - (buffer.length - inByteOffset));

            System.arraycopy( buffer, inByteOffset, blockBuffer, 0, buffer.length - inByteOffset) ;
            for( int i = buffer.length - inByteOffset; i < BLOCK_SIZE; i++ ) {
                blockBuffer[i] = pad;
            }

            m_DesEngine.crypt( blockBuffer, block );

            System.arraycopy( block, 0, retBuffer, retByteOffset, BLOCK_SIZE );
        }
        else {
            // Decrypted data must end in n bytes of value n, with n from 1 to 8; a buffer ending
            // 02 02 loses its last two bytes, and any other ending throws.
            byte padChar = retBuffer[retBuffer.length - 1];
            if( padChar < 1 || padChar > BLOCK_SIZE ) {
                throw new InvalidParameterException( "Invalid pad value in input" );
            }            
            for( int i = 1; i < padChar; i++ ) {
                if( retBuffer[retBuffer.length - 1 - i] != padChar ) {
                    throw new InvalidParameterException( "Mismatched pad bytes in input" );    
                }
            }
            byte[] temp = new byte[retBuffer.length - padChar];
            System.arraycopy( retBuffer, 0, temp, 0, temp.length );
            retBuffer = temp;
        }

        return retBuffer;
    }
}
