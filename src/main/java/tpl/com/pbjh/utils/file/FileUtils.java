/*
 * Appends log lines to plain text files in a "log" folder of the app's files directory, one file
 * per name (name + ".txt"), creating folder and file as needed. Logging is best effort: with no
 * context yet or any I/O failure the line is dropped and nothing is thrown.
 */
package tpl.com.pbjh.utils.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import tpl.com.pbjh.utils.AppManager;

public class FileUtils {

    /**
     * Appends text and a line break to log/&lt;fileName&gt;.txt. Characters not allowed in a file
     * name become "_", and a null or empty name writes to log/log.txt.
     */
    public static void writeTxtToFile(String text, String fileName) {
        if (AppManager.context == null) return;
        String name = fileName == null || fileName.trim().isEmpty()
                ? "log" : fileName.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
        Writer writer = null;
        try {
            File dir = new File(AppManager.context.getFilesDir(), "log");
            if (!dir.exists() && !dir.mkdirs()) return;
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, name + ".txt"), true), "UTF-8");
            writer.write(text + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
