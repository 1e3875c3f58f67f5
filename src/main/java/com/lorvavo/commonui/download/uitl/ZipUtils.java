/*
 * Reads every entry of the zip and copies it under a folder, with an entry's path relative to that
 * folder.
 */
package com.lorvavo.commonui.download.uitl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压工具
 * Unpacks a downloaded chapter zip into its folder.
 */
public class ZipUtils {

    /**
     * Writes every entry of the zip under destDir, keeping its folders.
     */
    public void upZipFile(File zipFile, String destDir) throws Exception {
        File dest = new File(destDir);
        // Opened here and closed in the outer finally, even when an entry fails.
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for every file, since a file entry can come without its own
                // directory entry.
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    // Copies 5 KB at a time until read returns -1.
                    byte[] buffer = new byte[1024 * 5];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
