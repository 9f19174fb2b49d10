/*
 * Turns a response input stream into a typed value.
 */
package com.pelronor.uimchat.service.http.urlconnection;

import java.io.IOException;
import java.io.InputStream;

public interface IParseProtobuffer<T> {

    T parsePB(InputStream is) throws IOException;
}
