/*
 * Backend stand-in: the downloads of app and web-bundle updates. A web bundle named in the
 * appResources table is its folder under stubs/server/bundles, zipped with each file under the
 * bundle's name; the release APK is an archive holding the announced appVersion.
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.fail;
import static standin.server.State.s;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class UpdateApi {
    private UpdateApi() {}

    static void routes() {
        on("GET /public/bundle/{file}", UpdateApi::bundle);
        on("GET /product/release/ta_android/app-release.apk", UpdateApi::apk);
    }

    /** Where the app fetches that bundle from this server. */
    static String bundleUrl(Req r, String name) {
        return "https://" + r.host + ":" + r.port + "/public/bundle/" + name + ".zip";
    }

    static Object bundle(Req r) throws IOException {
        String name = r.s("file").replaceFirst("\\.zip$", "");
        Path dir = Paths.get(BackendStandIn.DIR + "bundles", name);
        if (r.st.row("appResources", "ResourceName", name) == null || !Files.isDirectory(dir)) {
            r.status = 404;
            return fail("No bundle " + name);
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(b); Stream<Path> walk = Files.walk(dir)) {
            List<Path> files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            for (Path f : files) {
                zip.putNextEntry(new ZipEntry(name + "/" + dir.relativize(f).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(f));
            }
        }
        r.type = "application/zip";
        return b.toByteArray();
    }

    static Object apk(Req r) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(b)) {
            zip.putNextEntry(new ZipEntry("assets/version"));
            zip.write(s(r.st.db.getAsJsonObject("appVersion"), "Version").getBytes(StandardCharsets.UTF_8));
        }
        r.type = "application/vnd.android.package-archive";
        return b.toByteArray();
    }
}
