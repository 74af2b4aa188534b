/*
 * Fetches an app's published versionCode from a developer store query endpoint that authenticates
 * with an RSA-encrypted signature block. queryMarketVersionCode takes the certificate file name,
 * user name and password from the credential and calls queryVersionInfo. That method hashes the
 * request JSON with md5Hex and wraps the hash with the password in a JSON object. It encrypts that
 * object through rsaEncryptToHex with the public key from loadPublicKeyFromAssets, then POSTs both
 * strings. parseVersionCode reads packageInfo.versionCode, and each failure along the way ends as
 * -1.
 */
package com.pridelor.libbase.appupdate.checker;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.appupdate.utils.HttpRequester;
import com.pridelor.libbase.qlog.QLog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMiVersionChecker {
    private static final String LOG_TAG = "XiaoMiVersionChecker";

    public static int queryMarketVersionCode(Context context, String packageName, CredentialConfig credential) {
        try {
            // The certificate file named in the config is looked up under this assets folder.
            String path = "VersionCheck/cer/" + credential.getCer_file_path();
            String userName = credential.getAccess_key();
            String password = credential.getAccess_secret();
            String responseJson = queryVersionInfo(context, path, userName, password, packageName);
            // A null response from queryVersionInfo is handled by parseVersionCode, which returns
            // -1 for it.
            return parseVersionCode(responseJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int parseVersionCode(String json) {
        if (TextUtils.isEmpty(json)) {
            return -1;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject packageInfo = root.optJSONObject("packageInfo");
            if (packageInfo != null) {
                // The default here is -1, so a missing or non-numeric versionCode still reads as a
                // failed check.
                return packageInfo.optInt("versionCode", -1);
            }
        } catch (JSONException e) {
            QLog.debug(LOG_TAG,"getVersionCode error : " + e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }

    public static String queryVersionInfo(
            Context context,
            String keyPath,
            String username,
            String password,
            String packageName
    ) {
        try {
            // 1. 请求参数
            JSONObject requestData = new JSONObject();
            requestData.put("packageName", packageName);
            requestData.put("userName", username);

            // Serialized once and reused, so the string that is hashed is exactly the one posted
            // as RequestData.
            String requestDataStr = requestData.toString();
            String requestDataHash = md5Hex(requestDataStr);

            // 2. 签名参数
            JSONObject sigObj = new JSONObject();
            // The signature block names the hashed field RequestData and carries its MD5 next to
            // the password, all of which is encrypted below.
            sigObj.put("sig", new org.json.JSONArray()
                    .put(new JSONObject().put("name", "RequestData").put("hash", requestDataHash)));
            sigObj.put("password", password);

            // 3. 读取公钥
            PublicKey publicKey = loadPublicKeyFromAssets(context, keyPath);

            // 4. 拿到加密后的 SIG 字符串（RSA → HEX）
            String sigHex = rsaEncryptToHex(sigObj.toString(), publicKey);

            // 5. 提交查询请求
            Map<String, Object> postParams = new HashMap<>();
            postParams.put("RequestData", requestDataStr);
            postParams.put("SIG", sigHex);

            String url = "https://api.developer.xiaomi.com/devupload/dev/query";
            // Any failure above, such as a missing certificate or an encryption error, returns
            // null instead of throwing.
            return HttpRequester.post(url, postParams, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String rsaEncryptToHex(String data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        byte[] input = data.getBytes(StandardCharsets.UTF_8);
        // 117 bytes is the PKCS#1 v1.5 plaintext limit for a 1024-bit key (128 bytes minus 11 of
        // padding); each chunk is encrypted on its own and the results are concatenated.
        int maxBlock = 117; // 最大加密长度，可根据 key size 调整

        java.io.ByteArrayOutputStream resultStream = new java.io.ByteArrayOutputStream();
        int offset = 0;
        // Example with a 1024-bit key: 250 input bytes split into 117, 117 and 16, each giving a
        // 128-byte block, for 384 bytes and 768 hex characters; doFinal leaves the cipher ready
        // for the next chunk.
        while (offset < input.length) {
            int len = Math.min(input.length - offset, maxBlock);
            byte[] encrypted = cipher.doFinal(input, offset, len);
            resultStream.write(encrypted);
            offset += len;
        }

        byte[] finalBytes = resultStream.toByteArray();
        StringBuilder hex = new StringBuilder();
        for (byte b : finalBytes) {
            hex.append(String.format("%02x", b)); // ✅ 小写 hex
        }
        return hex.toString();
    }

    public static PublicKey loadPublicKeyFromAssets(Context context, String keyFilePath) throws Exception {
        // The asset must be an X.509 certificate rather than a bare key; only its public key is
        // used, and any read or parse error propagates to queryVersionInfo.
        try (InputStream inputStream = context.getAssets().open(keyFilePath)) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            java.security.cert.X509Certificate cert = (java.security.cert.X509Certificate) factory.generateCertificate(inputStream);
            return cert.getPublicKey();
        }
    }

    // 工具：字符串转 MD5（小写 HEX）
    public static String md5Hex(String input) throws Exception {
        // Always 32 lowercase hex characters, since an MD5 digest is 16 bytes.
        java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
        byte[] digest = md.digest(input.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b)); // ✅ 小写 HEX
        }
        return hex.toString();
    }

}
