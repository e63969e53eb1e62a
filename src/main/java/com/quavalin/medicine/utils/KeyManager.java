/*
 * Generates AES keys, wraps raw key bytes as an AES SecretKey and decrypts with AES in ECB mode
 * with PKCS5 padding through the JCA. decrypt runs toKey to build the key and then hands it to a
 * Cipher.
 */
package com.quavalin.medicine.utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密钥转换工具类（AES）
 */
public class KeyManager {

    public void key() {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("DH");
            keyPairGenerator.initialize(1024);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            Key publicKey = keyPair.getPublic();
            Key privateKey = keyPair.getPrivate();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public void AESEncryption() {
        try {
            byte[] key = generateAESKey();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成AES加密密钥
     *
     * @return byte[]类型的密钥
     * @throws NoSuchAlgorithmException
     */
    public static byte[] generateAESKey() throws NoSuchAlgorithmException {

        // 实例化
        KeyGenerator kg = KeyGenerator.getInstance("AES");
        // A 256-bit size makes getEncoded return 32 bytes.
        kg.init(256);
        //生成秘密密钥
        SecretKey secretKey = kg.generateKey();
        //获得密钥的基本编码格式
        byte[] bytes = secretKey.getEncoded();
        return bytes;
    }

    /**
     * 恢复SecretKey
     *
     * @param key
     * @return
     */
    public static Key toKey(byte[] key) {

        // The key length is not checked here; an array that is not 16, 24 or 32 bytes long fails
        // later in cipher.init with InvalidKeyException.
        SecretKey secretKey = new SecretKeySpec(key, "AES");

        return secretKey;
    }

    /**
     * 解密
     *
     * @param data
     * @param key
     * @return
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws NoSuchAlgorithmException,
            NoSuchProviderException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {

        //生成密钥
        Key k = toKey(key);

        // ECB with PKCS5 padding needs no IV, so the key alone decrypts. The input must be a whole
        // number of 16-byte blocks or doFinal throws IllegalBlockSizeException, and bad padding
        // gives BadPaddingException.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, k);

        // A null data array finishes the cipher with no input.
        byte[] bytes = data == null ? cipher.doFinal() : cipher.doFinal(data);

        return bytes;
    }

    public void AESReslove() {

    }
}
