/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16 digest bytes as two hex digits each.
 */
package app.utils

import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * The MD5 digest of [text] (UTF-8) as 32 lowercase hex digits.
 */
fun md5(text: String): String {
    val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(StandardCharsets.UTF_8))
    val sb = StringBuilder()
    for (b in digest) {
        // and 0xff turns the signed byte into 0..255, so the byte -1 prints as ff and not
        // ffffffff.
        sb.append(String.format("%02x", b.toInt() and 0xff))
    }
    return sb.toString()
}
