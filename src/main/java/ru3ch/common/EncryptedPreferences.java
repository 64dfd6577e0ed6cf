/*
 * Stores string values in a private SharedPreferences file, each AES-encrypted and Base64-encoded,
 * and can also encrypt the key names. The constructor derives the AES key from the SHA-256 digest
 * of the secret and initialises three ciphers. put and get reuse those ciphers: put encrypts with
 * the CBC encrypt cipher, and get decrypts with its partner. encryptKey maps a key name the same
 * way for both calls, so lookups find what put wrote. A null value removes the entry, and a
 * security or encoding failure surfaces as the unchecked CryptoException.
 */
package ru3ch.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedPreferences {
    private final Cipher decryptCipher;
    private final Cipher encryptCipher;
    /**
     * When true, key names are stored as Base64 ECB ciphertext instead of as given.
     */
    private final boolean encryptKeys;
    private final Cipher ecbCipher;
    private final SharedPreferences prefs;

    public EncryptedPreferences(Context context, String name, String secret, boolean encryptKeys) {
        try {
            // Separate Cipher objects keep encrypt and decrypt state apart; the ECB one is used
            // only for key names.
            this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.ecbCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            this.initCiphers(secret);
            this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            this.encryptKeys = encryptKeys;
            return;
        }
        catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new CryptoException(e);
        }
    }

    /**
     * doFinal returns the cipher to its initialised state, so each Cipher can be reused call after
     * call; any failure, such as bad padding on decrypt, becomes a CryptoException.
     */
    private static byte[] doCipher(Cipher cipher, byte[] bytes) {
        try {
            return cipher.doFinal(bytes);
        }
        catch (Exception e) {
            throw new CryptoException(e);
        }
    }

    private void putEncrypted(String key, String value) {
        String enc = this.encrypt(value, this.encryptCipher);
        // commit writes the change before returning.
        this.prefs.edit().putString(key, enc).commit();
    }

    // Key names use the deterministic ECB cipher so the same key always maps to the same entry.
    private String encryptKey(String key) {
        if (this.encryptKeys) {
            return this.encrypt(key, this.ecbCipher);
        }
        return key;
    }

    protected String encrypt(String value, Cipher cipher) {
        byte[] bytes;
        try {
            bytes = EncryptedPreferences.doCipher(cipher, value.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            throw new CryptoException(e);
        }
        // NO_WRAP keeps line breaks out of the stored string.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    protected IvParameterSpec createIv() {
        // The IV is one cipher block long, 16 bytes for AES, copied from the start of the fixed
        // string. Both CBC ciphers get the same IV, which decryption needs in order to match
        // encryption.
        byte[] iv = new byte[this.encryptCipher.getBlockSize()];
        System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, this.encryptCipher.getBlockSize());
        return new IvParameterSpec(iv);
    }

    protected void initCiphers(String secretKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {
        IvParameterSpec ivSpec = this.createIv();
        SecretKeySpec key = this.createKey(secretKey);
        // ECB takes no IV.
        this.encryptCipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        this.decryptCipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
        this.ecbCipher.init(Cipher.ENCRYPT_MODE, key);
    }

    public void put(String key, String value) {
        if (value == null) {
            // The removal key also goes through encryptKey, so it hits the same entry that put
            // wrote.
            this.prefs.edit().remove(this.encryptKey(key)).commit();
            return;
        }
        this.putEncrypted(this.encryptKey(key), value);
    }

    protected SecretKeySpec createKey(String secretKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // SHA-256 always gives 32 bytes, so the key length does not depend on the secret; even a
        // one-character secret yields a 32-byte AES key.
        byte[] keyBytes = this.sha256(secretKey);
        return new SecretKeySpec(keyBytes, "AES/CBC/PKCS5Padding");
    }

    protected byte[] sha256(String secretKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.reset();
        return messageDigest.digest(secretKey.getBytes("UTF-8"));
    }

    public String get(String key) {
        // A missing entry returns null instead of reaching decrypt; the key is mapped twice, and
        // ECB gives the same string both times.
        if (this.prefs.contains(this.encryptKey(key))) {
            return this.decrypt(this.prefs.getString(this.encryptKey(key), ""));
        }
        return null;
    }

    protected String decrypt(String encryptedBase64) {
        // Reverses encrypt: Base64 back to bytes, CBC decrypt, then UTF-8 decode. A value written
        // under another secret can fail on padding and then throws CryptoException.
        byte[] encryptedBytes = Base64.decode(encryptedBase64, Base64.NO_WRAP);
        byte[] original = EncryptedPreferences.doCipher(this.decryptCipher, encryptedBytes);
        try {
            return new String(original, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            throw new CryptoException(e);
        }
    }
}
