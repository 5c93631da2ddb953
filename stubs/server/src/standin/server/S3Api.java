/*
 * Backend stand-in: the S3 storage the app uploads media and documents to (AwsUtils: path-style
 * https://<S3 endpoint>/<bucket>/<key>, the endpoints' host names mapped here by the hosts file).
 * A PUT stores the object in the s3Objects table, a GET serves it back; nothing is checked of the
 * request's signature.
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.fail;
import static standin.server.State.obj;
import static standin.server.State.s;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

final class S3Api {
    /** AwsUtils.S3_BUCKET */
    static final String BUCKET = "example-bucket";

    private S3Api() {}

    static void routes() {
        on("PUT /" + BUCKET + "/{key...}", S3Api::put);
        on("GET /" + BUCKET + "/{key...}", S3Api::get);
    }

    static String key(Req r) { return URLDecoder.decode(r.p("key"), StandardCharsets.UTF_8); }

    /** Stores the object (an aws-chunked body unframed); the ETag is its MD5, which the SDK checks. */
    static Object put(Req r) throws Exception {
        byte[] data = String.valueOf(r.header("x-amz-content-sha256")).startsWith("STREAMING-") ? unchunk(r.body) : r.body;
        String key = key(r);
        r.st.t("s3Objects").remove(r.st.row("s3Objects", "Key", key));
        r.st.t("s3Objects").add(obj("Key", key, "ContentType", r.header("Content-Type"), "Data", Base64.getEncoder().encodeToString(data)));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) md5.append(String.format("%02x", b));
        r.header("ETag", "\"" + md5 + "\"");
        return "";
    }

    static Object get(Req r) {
        JsonObject o = r.st.row("s3Objects", "Key", key(r));
        if (o == null) {
            r.status = 404;
            return fail("NoSuchKey");
        }
        r.type = s(o, "ContentType") == null ? "application/octet-stream" : s(o, "ContentType");
        return Base64.getDecoder().decode(s(o, "Data"));
    }

    /** The payload of an aws-chunked body: chunks of "hex-size;chunk-signature=...\r\n" data "\r\n". */
    static byte[] unchunk(byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < b.length) {
            int eol = i;
            while (b[eol] != '\r') eol++;
            int size = Integer.parseInt(new String(b, i, eol - i, StandardCharsets.US_ASCII).split(";")[0], 16);
            if (size == 0) break;
            out.write(b, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }
}
