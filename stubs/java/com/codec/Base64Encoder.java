// Stand-in for the private codec com.codec.Base64Encoder: standard Base64 without line breaks.
package com.codec;

import java.util.Base64;

public class Base64Encoder {
    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
