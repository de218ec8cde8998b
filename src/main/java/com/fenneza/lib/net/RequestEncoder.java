/*
 * Encodes a request object as TLV, posts it through NetworkClient with packageName as the URL
 * path, and returns the response bytes.
 */
package com.fenneza.lib.net;

import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.tlv.TlvEncoder;

public final class RequestEncoder {
    private TlvEncoder encoder = new TlvEncoder();
    
    public final byte[] encode(Object writer, String packageName) throws AppException {
        return NetworkClient.post(packageName, (writer == null) ? null : encoder.encode(writer));
    }
    
}
