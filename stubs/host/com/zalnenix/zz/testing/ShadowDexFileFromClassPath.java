package com.zalnenix.zz.testing;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Host stand-in (the device's dex listing), not app code. Under Robolectric there is no dex file: DexFile's native getClassNameList(cookie) returns null and
 * DexFile.entries() throws a NullPointerException, so code that lists the app's classes by scanning
 * dex files (ARouter's ClassUtils.getFileNameByPackageName) finds nothing. On the JVM the app's
 * "dex" is its class path, so this shadow answers getClassNameList with the names of the classes
 * on java.class.path (folders and jars), in dex order's spirit: every class, nested ones included.
 */
@Implements(DexFile.class)
public class ShadowDexFileFromClassPath extends ShadowDexFile {
    private static volatile String[] classNames;

    /**
     * The cookie is ignored. Every DexFile, whatever it opened, lists all classes on the whole
     * class path, where the real call lists only the classes of its own dex file.
     */
    @Implementation
    protected static String[] getClassNameList(Object cookie) {
        String[] names = classNames;
        if (names == null) {
            names = listClassPath();
            classNames = names;
        }
        return names.clone();
    }

    private static String[] listClassPath() {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                Path root = file.toPath();
                try (Stream<Path> paths = Files.walk(root)) {
                    paths.filter(p -> p.toString().endsWith(".class"))
                            .forEach(p -> names.add(toClassName(root.relativize(p).toString().replace(File.separatorChar, '/'))));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            } else if (file.isFile() && entry.endsWith(".jar")) {
                try (ZipFile zip = new ZipFile(file)) {
                    Enumeration<? extends ZipEntry> entries = zip.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.endsWith(".class") && !name.startsWith("META-INF/")) {
                            names.add(toClassName(name));
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return names.toArray(new String[0]);
    }

    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
