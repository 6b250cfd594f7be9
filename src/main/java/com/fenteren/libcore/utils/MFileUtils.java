/*
 * Copies bytes from a path or from an input stream into the file at newPath, 1024 bytes at a time.
 * Errors are caught and logged instead of thrown, so callers get no signal when a copy fails.
 */
package com.fenteren.libcore.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MFileUtils {
    public static void copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            // If the source file is missing, the method returns without creating the target.
            if (oldFile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1024];
                    int bytesum = 0;
                    int byteread = 0; //读取的字节数
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            Log.d(MFileUtils.class.getSimpleName(), "copyFile error: " + e.getMessage());
        }
    }

    public static void copyFile(final InputStream oldStream, String newPath) {
        // The caller's stream is closed when the copy ends or fails, so the caller cannot reuse it
        // afterwards.
        try (InputStream inStream = oldStream; FileOutputStream fs = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[1024];
            int byteread = 0; //读取的字节数
            while ((byteread = oldStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
        } catch (Exception e) {
            Log.d(MFileUtils.class.getSimpleName(), "copyFile error: " + e.getMessage());
        }
    }
}
