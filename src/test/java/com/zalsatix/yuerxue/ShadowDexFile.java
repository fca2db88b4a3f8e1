/*
 * Replaces DexFile's constructor, entries and close, so no real dex file is opened; only entries
 * does any work.
 */
package com.zalsatix.yuerxue;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The host's part of ARouter.init: on a device it lists the route classes from the APK's dex
 * files; here there are none, so every dex file lists the classes of ARouter's routes package
 * that the class path holds (the build unpacks the AARs' classes into folders).
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException, URISyntaxException {
        Vector<String> names = new Vector<>();
        for (URL url : Collections.list(getClass().getClassLoader().getResources(ROUTES))) {
            // Only file: URLs are folders that can be listed; a routes package found inside a jar
            // gives null and adds nothing.
            String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
            for (String file : files == null ? new String[0] : files) {
                if (file.endsWith(".class")) {
                    // Drops ".class" (six characters) and dots the path, so
                    // com/alibaba/android/arouter/routes/X.class becomes
                    // com.alibaba.android.arouter.routes.X.
                    names.add((ROUTES + "/" + file.substring(0, file.length() - 6)).replace('/', '.'));
                }
            }
        }
        return names.elements();
    }

    @Implementation
    protected void close() {
    }
}
