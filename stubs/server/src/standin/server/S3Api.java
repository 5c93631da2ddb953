/*
 * Backend stand-in: S3 object storage, path-style (the S3 endpoint hosts of AwsUtils reach it through
 * the hosts file): PUT /{bucket}/{key...} stores the bytes (an aws-chunked body is unwrapped) and
 * answers their MD5 as ETag, as the SDK checks; GET gives them back, so an uploaded file is served at
 * the URL the app records. Objects are kept in the s3Objects table (base64).
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.fail;
import static standin.server.State.obj;
import static standin.server.State.s;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

final class S3Api {
    private S3Api() {}

    static void routes() {
        on("PUT /{bucket}/{key...}", S3Api::put);
        on("GET /{bucket}/{key...}", S3Api::get);
    }

    static Object put(Req r) throws Exception {
        if (!r.host.startsWith("s3.")) return none(r);
        String name = r.s("bucket") + "/" + r.s("key");
        byte[] data = String.valueOf(r.header("x-amz-content-sha256")).startsWith("STREAMING-") ? unchunk(r.body) : r.body;
        r.st.t("s3Objects").remove(r.st.row("s3Objects", "Key", name));
        r.st.t("s3Objects").add(obj("Key", name, "Type", String.valueOf(r.header("Content-Type")), "Data", Base64.getEncoder().encodeToString(data)));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) md5.append(String.format("%02x", b));
        r.reply("ETag", "\"" + md5 + "\"");
        return new byte[0];
    }

    static Object get(Req r) {
        if (!r.host.startsWith("s3.")) return none(r);
        JsonObject o = r.st.row("s3Objects", "Key", r.s("bucket") + "/" + r.s("key"));
        if (o == null) {
            r.status = 404;
            return "NoSuchKey";
        }
        r.type = s(o, "Type");
        return Base64.getDecoder().decode(s(o, "Data"));
    }

    /** Another host's path: no endpoint, as the server says for an unknown one. */
    static Object none(Req r) {
        System.err.println("backend stand-in: no endpoint for " + r.method + " " + r.path);
        r.status = 404;
        return fail("No endpoint " + r.method + " " + r.path);
    }

    /** The data of an aws-chunked body: chunks of "hex-size;chunk-signature=...\r\n" data "\r\n". */
    static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < body.length) {
            int eol = i;
            while (body[eol] != '\r') eol++;
            int size = Integer.parseInt(new String(body, i, eol - i, StandardCharsets.US_ASCII).split(";")[0], 16);
            out.write(body, eol + 2, size);
            i = eol + 2 + size + 2;
            if (size == 0) break;
        }
        return out.toByteArray();
    }
}
