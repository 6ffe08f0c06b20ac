/*
 * Hashes a string with a MessageDigest and returns the digest as lowercase hexadecimal, two
 * characters per byte.
 */
package com.vivo.mobilead.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.decode.StringDecoderB;

/**
 * Describe: 摘要工具类
 * Usage: 计算字符串的摘要并输出小写十六进制
 */
public class DigestUtil {
    public DigestUtil() {
    }

    public static final String hexDigest(String source) throws NoSuchAlgorithmException {
        char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            //把字符串转为字节数组
            byte[] bytes = source.getBytes();
            MessageDigest md = MessageDigest.getInstance(StringDecoderB.decode(new byte[]{51, 119, 66}, 126));
            //使用指定的字节更新摘要
            md.update(bytes);
            byte[] digest = md.digest();
            int len = digest.length;
            //每个字节对应两个十六进制字符
            char[] hexs = new char[len * 2];
            int k = 0;
            // i 是 digest 的索引；k 是 hexs 的索引
            for (int i = 0; i < len; ++i) {
                byte byte0 = digest[i];//摘要后的value

                // The byte is sign-extended to int before the shift, and masking with 15 drops
                // those extra bits. For example, byte 0xA3 gives indexes 10 and 3, which end up as
                // "a3" after lowercasing.
                hexs[k++] = hexChars[byte0 >>> 4 & 15];//拿到摘要后的高位，这里使用无符号右移,
                //跟 >> 只有符号位的区别，前者补零、后者补符号位
                hexs[k++] = hexChars[byte0 & 15];//拿到摘要后的低位
            }
            // 每个字节依次写入高位、低位两个字符
            return (new String(hexs)).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
