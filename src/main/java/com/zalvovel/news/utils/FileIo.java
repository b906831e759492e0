/*
 * Reads and writes whole text files in an explicit charset, printing and swallowing IOException
 * instead of throwing it.
 */
package com.zalvovel.news.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileIo {

    /**
     * Returns null when the file does not exist. Otherwise each line gets "\n" appended, so a file
     * "a\nb" with no final newline comes back as "a\nb\n". If an IOException occurs mid-read, the
     * lines read so far are returned.
     */
    @Deprecated
    public static String readFile(String fileName, String charset) {
        String res = "";
        try {
            File f = new File(fileName);

            if (!f.exists()) {
                return null;
            }

            try (BufferedReader br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(f), charset))) {

                String line;


                while ((line = br.readLine()) != null) {
                    res += line + "\n";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return res;
    }

    public static void writeFile(String fileName, String s, String charset) {
        try {
            File f = new File(fileName);

            if (!f.exists()) {
                f.createNewFile();
            }

            // FileOutputStream without append truncates an existing file, so s replaces the whole
            // content.
            try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(f), charset))) {
                bw.write(s);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
