/*
 * Reads whole files into memory and creates files in an "AudioRecord" directory on external
 * storage. closeQuietly serves readFile's cleanup, and the methods share no state.
 */
package com.solbenix.store.utils;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtil {
    /**
     * 读取文件内容
     */
    public static byte[] readFile(File file){
        byte[] buffer = null;
        RandomAccessFile f = null;
        try {
            f = new RandomAccessFile(file,"r");
            buffer = new byte[(int)f.length()];
            f.readFully(buffer);
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            closeQuietly(f);
        }
        return buffer;
    }

    /**
     * Swallows exceptions from close, so cleanup in a finally block cannot replace the caller's
     * result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null){
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 说明：生成文件
     */
    public static File createFile(String filename){
        String path = Environment.getExternalStorageDirectory().getPath() + "/AudioRecord/";
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        File outFile = new File(path + filename);

        if(!outFile.exists()){
            try {
                outFile.createNewFile();
                return outFile;
            }catch (IOException e){
                e.printStackTrace();
            }
        }else{
            return outFile;
        }

       return null;
    }

    /**
     * 说明：目录不存在时创建
     */
    public static void createDirIfMissing(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
