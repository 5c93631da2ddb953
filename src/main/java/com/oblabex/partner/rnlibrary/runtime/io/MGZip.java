/*
 * Extracts a zip archive into a folder, one entry at a time. Each entry's path is resolved to its
 * canonical form and checked against the folder before anything is written. Directory entries
 * become folders, and file entries are copied through one shared 8 KB buffer, replacing any file
 * already there.
 */
package com.oblabex.partner.rnlibrary.runtime.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip 工具.
 */
public class MGZip {

    /** Unzips zipFile into dir, keeping the entries' folders and replacing files already there. */
    public static void unZipToDir(File zipFile, File dir) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            byte[] buf = new byte[8192];
            String base = dir.getCanonicalPath();
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                String outPath = out.getCanonicalPath();
                // Comparing against base plus the separator stops a sibling such as dir2 from
                // counting as inside dir. An entry like ../x stops the whole unzip, and files
                // written before it remain.
                if (!outPath.equals(base) && !outPath.startsWith(base + File.separator)) {
                    throw new IOException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        throw new IOException("Cannot create " + out);
                    }
                    continue;
                }
                File parent = out.getParentFile();
                // Parent folders are made here because a file entry can come before its folder's
                // entry, or have no folder entry at all.
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // ZipInputStream returns -1 at the end of the current entry, not at the end of
                    // the archive, so each file gets only its own bytes.
                    while ((n = zin.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
