package app.decode

import android.util.Base64

object StringDecryptor {
    // Base64-decodes the input, then decrypts the result with the given key
    @JvmStatic
    fun decrypt2(src: ByteArray, k: Int): String {
        return StringDecoderB.decrypt(Base64.decode(src, Base64.DEFAULT), k)
    }

    // Opaque token (see StringDecoderB): the hidden strings are not decoded here
    @JvmStatic
    fun decrypt(src: ByteArray, k: Int): String = StringDecoderB.decrypt(src, k)

    @JvmStatic
    fun decode(src: ByteArray, k: Int): String = StringDecoderB.decode(src, k)
}
