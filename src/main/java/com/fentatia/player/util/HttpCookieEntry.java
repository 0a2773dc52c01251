/*
 * Pairs a URI with an HttpCookie and serializes the pair by hand, because HttpCookie is not
 * Serializable: writeObject emits the URI and then each cookie attribute, and readObject builds a
 * new cookie from them. Both methods must handle the same fields in the same order with matching
 * read and write types, or reading gets misaligned data.
 */
package com.fentatia.player.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.net.URI;

/**
 * Special serializable wrapper for Java's HttpCookie and URI without implementing the full spec.
 */
public class HttpCookieEntry implements Serializable {

  private URI uri;
  private HttpCookie cookie;

  public HttpCookieEntry(URI uri, HttpCookie cookie) {
    this.uri = uri;
    this.cookie = cookie;
  }

  private void readObject(ObjectInputStream stream)
      throws IOException, ClassNotFoundException {
    uri = (URI) stream.readObject();
    String name = (String) stream.readObject();
    String value = (String) stream.readObject();
    // HttpCookie is constructed from its name and value, so these two are read first and the other
    // attributes are then set on the new instance.
    cookie = new HttpCookie(name, value);
    cookie.setComment((String) stream.readObject());
    cookie.setCommentURL((String) stream.readObject());
    cookie.setDomain((String) stream.readObject());
    cookie.setMaxAge(stream.readLong());
    cookie.setPath((String) stream.readObject());
    cookie.setPortlist((String) stream.readObject());
    cookie.setVersion(stream.readInt());
    cookie.setSecure(stream.readBoolean());
    cookie.setDiscard(stream.readBoolean());
  }

  private void writeObject(ObjectOutputStream stream)
      throws IOException {
    // Field order here is the stream format; a new attribute must go at the same position in
    // readObject.
    stream.writeObject(uri);
    stream.writeObject(cookie.getName());
    stream.writeObject(cookie.getValue());
    stream.writeObject(cookie.getComment());
    stream.writeObject(cookie.getCommentURL());
    stream.writeObject(cookie.getDomain());
    stream.writeLong(cookie.getMaxAge());
    stream.writeObject(cookie.getPath());
    stream.writeObject(cookie.getPortlist());
    stream.writeInt(cookie.getVersion());
    stream.writeBoolean(cookie.getSecure());
    stream.writeBoolean(cookie.getDiscard());
  }

  public URI getUri() {
    return uri;
  }

  public HttpCookie getCookie() {
    return cookie;
  }

  @Override
  public String toString() {
    // Shows only the cookie name, leaving the value out.
    return "HttpCookieEntry{" +
            "uri=" + uri +
            ", cookie=" + cookie.getName() +
            '}';
  }
}
