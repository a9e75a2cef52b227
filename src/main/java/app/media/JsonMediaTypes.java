/*
 * Shared JSON media type with a UTF-8 charset, used by the network converter factory.
 */
package app.media;

import okhttp3.MediaType;

public interface JsonMediaTypes {
   MediaType JSON = MediaType.get("application/json; charset=UTF-8");
}
