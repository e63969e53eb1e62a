/*
 * Makes AES keys and decrypts data with them through the javax.crypto API. generateAESKey creates
 * a random 256-bit key and returns its raw bytes. toKey wraps such bytes back into a Key object.
 * decrypt passes its key bytes through toKey and then runs AES in ECB mode with PKCS5 padding over
 * the whole input in a single doFinal call, so the key used to encrypt must be the one given here.
 */
package com.quavalin.medicine.utils.safeUtil;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class KeyManager {
    public void key(){
        //通过键值对生成
        try {
            KeyPairGenerator instance = KeyPairGenerator.getInstance("DH");
            instance.initialize(1024);
            KeyPair keyPair = instance.generateKeyPair();
            PublicKey aPublic = keyPair.getPublic();
            PrivateKey aPrivate = keyPair.getPrivate();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


    }

    //1.AES加密
    public void AESEncryption() {
        try {
            byte[] key = generateAESKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static byte[] generateAESKey() throws NoSuchAlgorithmException{
        //AES加密算法
        KeyGenerator key = KeyGenerator.getInstance("AES");
        // With 256 bits the array returned by getEncoded is 32 bytes long.
        key.init(256);
        SecretKey secretKey = key.generateKey();
        byte[] encoded = secretKey.getEncoded();
        return encoded;
    }

    public static Key toKey(byte[] key){
        // SecretKeySpec accepts the bytes as given; a length other than 16, 24 or 32 bytes makes
        // cipher.init throw InvalidKeyException.
        Key secretKey = new SecretKeySpec(key,"AES");
        return secretKey;
    }

    public static byte[] decrypt(byte[] data,byte[] key) throws NoSuchAlgorithmException,NoSuchProviderException,
    NoSuchPaddingException,InvalidKeyException,
    IllegalBlockSizeException,BadPaddingException{
        Key k = toKey(key);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,k);
        // doFinal throws IllegalBlockSizeException when the data length is not a multiple of 16,
        // and BadPaddingException when the padding does not check out, as with a wrong key.
        byte[] bytes = cipher.doFinal(data);
        return bytes;
    }


    //2.AES解密
    public void AESReslove() {
    }
}
