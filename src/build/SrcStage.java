import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Build step run by Maven before the compilers: copies src/main/java into one staged source folder,
 * less the files that do not compile yet (the pom's exclude list, glob patterns relative to
 * src/main/java, one a line or comma separated). A pattern of the include list (-Dsrc.include=...)
 * brings a file back in even where an exclude pattern matches it.
 * The stand-ins of outside libraries (stubs/NAME/java) are staged beside them.
 * Usage: java SrcStage.java SRC DEST "EXCLUDES" "INCLUDES" [STUBS]
 */
public class SrcStage {

    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]);
        Path dest = Paths.get(args[1]);
        List<PathMatcher> excludes = matchers(args.length > 2 ? args[2] : "");
        List<PathMatcher> includes = matchers(args.length > 3 ? args[3] : "");
        if (Files.exists(dest)) {
            try (Stream<Path> s = Files.walk(dest)) {
                for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(p);
                }
            }
        }
        int copied = 0, left = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(p);
                if (matches(excludes, rel) && !matches(includes, rel)) {
                    left++;
                    continue;
                }
                Path t = dest.resolve(rel.toString());
                Files.createDirectories(t.getParent());
                Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                copied++;
            }
        }
        if (args.length > 4 && Files.isDirectory(Paths.get(args[4]))) {
            try (Stream<Path> stubs = Files.list(Paths.get(args[4]))) {
                for (Path java : (Iterable<Path>) stubs.map(d -> d.resolve("java")).filter(Files::isDirectory)::iterator) {
                    try (Stream<Path> s = Files.walk(java)) {
                        for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                            Path t = dest.resolve(java.relativize(p).toString());
                            Files.createDirectories(t.getParent());
                            Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                            copied++;
                        }
                    }
                }
            }
        }
        System.out.println("[SrcStage] " + copied + " source files staged, " + left + " left out");
    }

    private static List<PathMatcher> matchers(String list) {
        List<PathMatcher> out = new ArrayList<>();
        for (String g : list.split("[,\\s]+")) {
            if (!g.isBlank() && !g.equals("none")) {
                out.add(FileSystems.getDefault().getPathMatcher("glob:" + g.trim()));
            }
        }
        return out;
    }

    private static boolean matches(List<PathMatcher> ms, Path rel) {
        for (PathMatcher m : ms) {
            if (m.matches(rel)) {
                return true;
            }
        }
        return false;
    }
}
