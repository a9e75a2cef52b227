package app.body;

import okio.Buffer;

import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class ResponseBodyBuffers {

   // Reads the whole body into memory and returns a copy backed by that buffer
   public static ResponseBody buffer(ResponseBody body) throws IOException {
      Buffer buffer = new Buffer();
      body.source().readAll(buffer);
      // Keeps the original content type and length. The source body is read to its end.
      return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
   }
}
