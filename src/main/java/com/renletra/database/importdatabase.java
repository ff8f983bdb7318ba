/*
 * Copies the database stream held by HomeActivity to Share.DB_PATH plus Share.DATABASE_NAME in 1
 * KB chunks, and the try-with-resources closes both streams.
 */
package com.renletra.database;

import android.annotation.SuppressLint;

import com.renletra.HomeActivity;
import com.renletra.Util.Share;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class importdatabase {

    @SuppressLint("SdCardPath")
    public static void copyDataBase() {
        try (OutputStream myOutput = new FileOutputStream(Share.DB_PATH + Share.DATABASE_NAME);
             InputStream myInput = HomeActivity.databaseInputStream) {
            byte[] buffer = new byte[1024];
            int length;
            // The copy ends once read returns 0 or -1.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // After any failure the partly written file is deleted, so no truncated database is
            // left in place.
            new File(Share.DB_PATH + Share.DATABASE_NAME).delete();
        }
    }


}
