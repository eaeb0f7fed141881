/*
 * Converts strings and files to and from Base64 and checks a file's SHA-1 digest against an
 * expected hex string. Most methods report failure through their return value: an empty string,
 * null or false. The exception is base64ToFile, which decodes before its try block.
 */
package com.solvotro.base.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class EncryptUtils {

    /**
     * Base64解码
     */
    public static String base64Decode(String encodeString) {
        String result = "";

        try {
            // Empty input short-circuits to an empty result; any decode failure is swallowed and
            // also yields an empty string.
            if ("".equals(encodeString)) {
                return "";
            }
            byte[] buffer = Base64.decode(encodeString, Base64.DEFAULT);
            // Decoded bytes become text in the platform default charset.
            result = new String(buffer);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 将字符串进行Base64加密
     */
    public static String base64Encode(String oriString) {
        String result = "";

        try {
            if (oriString.equals("")) {
                return "";
            }
            result = Base64.encodeToString(oriString.getBytes(),Base64.DEFAULT);
            // DEFAULT mode inserts line breaks, so they are stripped to give one continuous line.
            result = result.replaceAll("\n", "");
        } catch (Exception e) {
        }

        return result;
    }


    /**
     * 将文件内容转为Base64字符串
     *
     * @param strFile 文件路径
     * @return 读取失败时返回null
     */
    public static String fileToBase64(String strFile) {
        if (TextUtils.isEmpty(strFile))
            return null;
        String base64File = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(strFile);
            // Sizes the buffer from available() and fills it with a single read; any failure
            // leaves the result null.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            base64File = Base64.encodeToString(buffer,Base64.DEFAULT);
            //去掉换行
            base64File = base64File.replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64File;
    }


    /**
     * 判断Base64是否是编码字符串
     */
    public static boolean isBase64Encoded(String base64) {
        // Round-trip test: "aGk=" decodes to "hi", re-encodes to "aGk=", and matches. Input that
        // does not decode comes back as an empty string and fails the comparison.
        String encodeBase64 = base64Encode(base64Decode(base64));

        return base64.equals(encodeBase64);
    }

    /**
     * 校验APK Digest
     */
    public static boolean checkApkDigest(String apkPath, String serverDigest) {
        boolean isPass = true;

        if (TextUtils.isEmpty(apkPath) || TextUtils.isEmpty(serverDigest)) {
            LogUtils.e("EncryptUtils---checkApkDigest--apkPath:"+apkPath+";serverDigest:"+serverDigest);
            // Empty path or digest gives false.
            return !isPass;
        }

        try {
            /**
             * 通过SHA算法来计算APK文件的digest,终端负责对升级APK的digest值与服务器对比校验,校验升级APK是否一致
             */
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] sha1Bytes = new byte[1024];
            int filel;
            FileInputStream in = new FileInputStream(new File(apkPath));
            try {
                // Streams the file in 1024-byte chunks, so the whole APK is never held in memory.
                while ((filel = in.read(sha1Bytes)) > 0) {
                    sha1.update(sha1Bytes, 0, filel);
                }
            } finally {
                in.close();
            }
            BigInteger bi = new BigInteger(1, sha1.digest());
            // The hex form is lowercase with no leading zeros, so the server value must be written
            // the same way to compare equal.
            String clientDigest = bi.toString(16);

            // 对比算法
            isPass = clientDigest.equals(serverDigest);
        } catch (Exception e) {
            e.printStackTrace();
            isPass = false;
        }

        return isPass;
    }


    /**
     * base64转为文件
     */
    public static boolean base64ToFile(String base64, String filePath) {
        // Decoding happens outside the try block, so a decode exception reaches the caller instead
        // of returning false.
        byte[] bytes = Base64.decode(base64,Base64.NO_WRAP);
        for (int i = 0; i < bytes.length; ++i) {
            if (bytes[i] < 0) {
                bytes[i] += 256;
            }
        }

        try {
            // Opening the stream truncates any existing file at the path.
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                out.write(bytes);
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
