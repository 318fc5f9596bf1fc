// Stand-in for the private codec com.codec.Base64Decoder: standard Base64, line breaks allowed.
package com.codec;

import java.util.Base64;

public class Base64Decoder {
    public byte[] decode(String data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
