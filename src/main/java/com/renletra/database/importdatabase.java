package com.renletra.database;

import android.annotation.SuppressLint;

import com.renletra.HomeActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class importdatabase {

    @SuppressLint("SdCardPath")
    public static void copyDataBase() {
        try {
            OutputStream myOutput = new FileOutputStream("/data/data/com.renletra/databases/orthodoxogreece.sql");
            byte[] buffer = new byte[1024];
            int length;
            InputStream myInput = HomeActivity.databaseInputStream;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myInput.close();
            myOutput.flush();
            myOutput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
