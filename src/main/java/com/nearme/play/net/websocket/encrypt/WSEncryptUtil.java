/*
 * Puts empty-input guards in front of the WSEncrypt routines a and b, and passes nativeGetGuestKey
 * and d straight through. It also builds TLS key managers from a PKCS12 client certificate bundled
 * in the app's assets. The key-store path and the key-manager path both return null when anything
 * goes wrong.
 */
package com.nearme.play.net.websocket.encrypt;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

/**
 * The lobby socket's encryption and signing (a, b, nativeGetGuestKey, d: the native library "WSEncrypt"'s
 * functions, whose stand-in is WSEncrypt) and the client key store.
 */
public class WSEncryptUtil {

    static {
        TraceWeaver.i(102112);
        // the native library "WSEncrypt" can't be had here: its functions stand in stubs/ (WSEncrypt)
        TraceWeaver.o(102112);
    }

    /**
     * 生成密钥管理器
     */
    private static KeyManager[] createKeyManagers(Context context) {
        // Loads the store through loadKeyStore, then opens its keys with a PKIX KeyManagerFactory.
        // Any exception is printed and null returned, so callers must handle a null array.
        TraceWeaver.i(102106);
        try {
            // 生成密码库
            KeyStore keyStore = loadKeyStore(context);
            // 根据密码库生成密钥管理器
            KeyManagerFactory keyManagerFactory = KeyManagerFactory
                    .getInstance("PKIX");
            // The same password string that opens the store is used for the keys inside it, so the
            // store's key entries must be protected with that same password.
            keyManagerFactory.init(keyStore,
                    "aW5zdGFudF9wbGF0Zm9ybV9jZG9Ab3Bwbw==".toCharArray());
            // 返回密钥管理器集合
            KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
            TraceWeaver.o(102106);
            return keyManagers;
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(102106);
        return null;
    }

    /**
     * 初始化密码库
     *
     * @return 密码库
     */
    public static KeyStore loadKeyStore(Context context) {
        TraceWeaver.i(102096);
        try {
            // 密钥库
            KeyStore keyStore = null;
            // 获取资源文件输入流
            try (InputStream inputStream = context.getAssets().open("client_new.p12")) {
                // 生成密钥库对象
                keyStore = KeyStore.getInstance("PKCS12");
                // 加载资源文件
                keyStore.load(inputStream,
                        "aW5zdGFudF9wbGF0Zm9ybV9jZG9Ab3Bwbw==".toCharArray());
            }
            // 返回加载密码字符的密码库
            TraceWeaver.o(102096);
            return keyStore;
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(102096);
        return null;
    }

    public static String encrypt(String content) {
        TraceWeaver.i(102079);
        // Null or "" returns "" without calling a, so encrypt("") gives "".
        if (TextUtils.isEmpty(content)) {
            String str = "";
            TraceWeaver.o(102079);
            return str;
        }
        String encrypted = a(content);
        TraceWeaver.o(102079);
        return encrypted;
    }

    public static String encryptWithKey(String content, String key) {
        TraceWeaver.i(102086);
        // Returns "" if either the content or the key is null or empty; b runs only when both are
        // present.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) {
            String str = "";
            TraceWeaver.o(102086);
            return str;
        }
        String encrypted = b(content, key);
        TraceWeaver.o(102086);
        return encrypted;
    }

    /**
     * Calls WSEncrypt.a directly, without the empty-input guard that encrypt adds.
     */
    public static String a(String input) {
        return WSEncrypt.a(input);
    }

    public static String nativeGetGuestKey(boolean isDebug) {
        return WSEncrypt.nativeGetGuestKey(isDebug);
    }

    /**
     * Calls WSEncrypt.b directly; encryptWithKey is the guarded entry.
     */
    public static String b(String input, String guestKey) {
        return WSEncrypt.b(input, guestKey);
    }

    public static void d(boolean isDebug) {
        WSEncrypt.d(isDebug);
    }

    /**
     * Public entry for the key managers; a null result means the store or the factory failed.
     */
    public static KeyManager[] getKeyManagers(Context context) {
        TraceWeaver.i(102103);
        KeyManager[] createKeyManagers = createKeyManagers(context);
        TraceWeaver.o(102103);
        return createKeyManagers;
    }
}
