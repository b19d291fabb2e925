/* Stand-in for the DVR protocol library's password encryption, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.nio.charset.StandardCharsets;

/**
 * Turns a plain password into the form sent in session requests: each UTF-8 byte XORed with a
 * rolling key (starting 0x5A, then key = key*31 + previous output + 7), written as lowercase hex.
 */
public class REEncrypt
{
  public static String encrypt(String plain)
  {
    byte[] b = (plain == null ? "" : plain).getBytes(StandardCharsets.UTF_8);
    StringBuilder sb = new StringBuilder();
    int key = 0x5A;
    for (int i = 0; i < b.length; i++)
    {
      int v = (b[i] ^ key) & 0xFF;
      sb.append(String.format("%02x", v));
      key = (key * 31 + v + 7) & 0xFF;
    }
    return sb.toString();
  }
}
