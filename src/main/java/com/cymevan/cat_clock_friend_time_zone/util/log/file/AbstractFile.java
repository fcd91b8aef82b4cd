package com.cymevan.cat_clock_friend_time_zone.util.log.file;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * Base class for creating, deleting and writing to a file.
 * Checks for the existence of a file and its maximum threshold, rewrites the file if it is exceeded.
 */
public abstract class AbstractFile {

    protected File mFile;

    /**
     * @return file name
     */
    protected abstract String getFileName();

    /**
     * @return max size of file. After this size file will be recreate
     */
    protected long getFileMaxSize() {
        // The base limit is 0, so a subclass that keeps it recreates the file on every write.
        return 0;
    }

    /**
     * @return file parent directory path
     */
    protected String getParentDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + "/" + getAppDirectoryName();
    }

    /**
     * @return file parent directory name
     */
    protected String getAppDirectoryName() {
        // The leading dot makes the directory hidden on external storage.
        return "." + "cat_clock" + "/";
    }

    /**
     * checking if file exists, and checking it size
     * if it's not, creating it
     * if in exist and it's size exceeds the maximum threshold, it's re-create it
     */
    protected void checkRecreateFile() {
        // createFile also sets mFile, which stays null until the first successful ensureFile.
        if (!isExist()) {
            createFile();
            return;
        }

        // At or over the limit, the file is deleted and recreated empty, losing all earlier
        // content. If delete fails, writing continues on the old file.
        if (mFile.length() >= getFileMaxSize()) {
            if (mFile.delete()) {
                createFile();
            }
        }
    }

    /**
     * Ensure that parent directory exist. When parent directory don't exist, creating it with parent directories
     *
     * @return true unless the directory or parent directories cannot be created
     */
    protected boolean ensureParentDirectory() {
        final String dirPath = getParentDirectory();
        File dir = new File(dirPath);
        boolean mkdirsSuccess;
        if (dir.exists()) {
            mkdirsSuccess = true;
        } else {
            mkdirsSuccess = dir.mkdirs();
        }

        return mkdirsSuccess;
    }

    /**
     * Ensure that file exist. When file doesn't exist, creating it
     *
     * @return true unless the file cannot be created
     */
    protected boolean ensureFile() throws IOException {
        // getAppDirectoryName ends with "/", so joining the path needs no extra separator.
        String filePath = getParentDirectory() + getFileName();
        mFile = new File(filePath);
        return mFile.exists() || mFile.createNewFile();
    }

    /**
     * @return true when file exist
     */
    protected boolean isExist() {
        return mFile != null && mFile.exists();
    }

    /**
     * Creating a file and parent directories if they don't exist
     *
     * @return true if the file and parent directories have been created, otherwise return false
     */
    public boolean createFile() {
        try {
            return ensureParentDirectory() && ensureFile();
        } catch (IOException e) {
            Log.e(AbstractFile.class.getSimpleName(), "failed while creating log file");
        }

        return false;
    }

    /**
     * Writes data to the file
     *
     * @param data   - data for writing, if data == null or isEmpty ignore it
     * @param append - true to append to the end of the file, false to overwrite it
     */
    public void writeFile(String data, boolean append) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Makes sure mFile exists and is under the size limit before opening it.
        checkRecreateFile();

        FileOutputStream out = null;
        try {
            /**
             * Open the file for writing
             */
            out = new FileOutputStream(mFile, append);

            /**
             * Write the string to the file
             */
            out.write(data.getBytes());
            out.flush();
            // The finally block closes the stream a second time; that call is harmless.
            out.close();
        } catch (IOException e) {
            Log.e(AbstractFile.class.getSimpleName(), Log.getStackTraceString(e));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    Log.e(AbstractFile.class.getSimpleName(), Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * @return text from this file
     */
    public String readFile() {
        String text = null;
        BufferedReader br = null;
        try {

            br = new BufferedReader(new FileReader(mFile));

            StringBuilder builder = new StringBuilder("");
            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops line breaks, so the lines come back joined with no separators.
                builder.append(line);
            }
            text = builder.toString();

        } catch (Exception e) {
            Log.e(AbstractFile.class.getSimpleName(), Log.getStackTraceString(e));
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    Log.e(AbstractFile.class.getSimpleName(), Log.getStackTraceString(e));
                }
            }
        }

        // Returns null if reading failed, for example when mFile was never set.
        return text;
    }

}
