// Stand-in host (Minecraft's resource manager and FML's scanner): finds files on the class path,
// in class folders and in jars alike.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class Resources {
    private Resources() {
    }

    public static ClassLoader loader() {
        return Thread.currentThread().getContextClassLoader();
    }

    /** Every copy of one resource across the class path. */
    public static List<URL> all(String name) {
        try {
            // Copies are read straight from the class path, with no regard to which data packs are
            // enabled; Minecraft's resource manager sees only the resources of the loaded packs.
            return Collections.list(loader().getResources(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static JsonElement json(URL url) {
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Paths (relative to their root) of every file below a folder, in every root that has it. */
    public static List<String> list(String folder) {
        List<String> found = new ArrayList<>();
        for (URL url : all(folder)) {
            found.addAll(listBelow(url, folder));
        }
        return found;
    }

    /** Paths of every file below the root that holds the given resource url. */
    public static List<String> listRoot(URL resource, String resourceName) {
        try {
            if ("jar".equals(resource.getProtocol())) {
                return listBelow(resource, "");
            }
            Path root = Path.of(resource.toURI());
            for (int i = resourceName.split("/").length; i > 0; i--) root = root.getParent();
            return walk(root, root);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> listBelow(URL url, String folder) {
        try {
            if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                List<String> names = new ArrayList<>();
                try (JarFile jar = new JarFile(Path.of(connection.getJarFileURL().toURI()).toFile())) {
                    jar.stream().map(e -> e.getName())
                            .filter(n -> n.startsWith(folder) && !n.endsWith("/"))
                            .forEach(names::add);
                }
                return names;
            }
            Path dir = Path.of(url.toURI());
            Path root = dir;
            for (int i = folder.split("/").length; i > 0; i--) root = root.getParent();
            return walk(root, dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> walk(Path root, Path dir) {
        try (Stream<Path> files = Files.walk(dir)) {
            return files.filter(Files::isRegularFile)
                    .map(p -> root.relativize(p).toString().replace('\\', '/'))
                    .toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
