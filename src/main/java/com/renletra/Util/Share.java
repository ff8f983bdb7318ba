/*
 * Holds process-wide static state shared between screens: the local database's name, path and
 * version, the loaded lists of facts and events, and the fact or event last tapped, which the list
 * adapters set just before opening a detail screen. Also converts strings between Base64, UTF-8
 * and URL-encoded form.
 */
package com.renletra.Util;

import com.loopj.android.http.Base64;
import com.renletra.model.EventModel;
import com.renletra.model.Facts;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Share {

    public static final String DATABASE_NAME = "orthodoxogreece.sql";
    public static final String DB_PATH = "/data/data/com.renletra/databases/";
    public static final int DATABASE_VERSION = 1;
    public static List<Facts> mList = new ArrayList<Facts>();
    public static List<EventModel> mListEvents = new ArrayList<EventModel>();
    public static Facts selectedFacts;
    public static EventModel selectedEvent;

    /**
     * Base64-decodes the input, then reads the bytes as UTF-8; if UTF-8 decoding throws, the empty
     * string set above is returned.
     */
    public static String decodeString(String encodedstr) throws UnsupportedEncodingException {
        String decodedstr = "";
        byte[] data = Base64.decode(encodedstr, Base64.DEFAULT);
        try {
            decodedstr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodedstr;
    }

    /**
     * Returns the input URL-encoded as UTF-8, so "a b&c" becomes "a+b%26c".
     */
    public static String encodeString(String encodedstr) throws UnsupportedEncodingException {
        byte[] data = null;
        try {
            data = encodedstr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Base64.encodeToString(data, Base64.DEFAULT);
        return URLEncoder.encode(encodedstr, "UTF-8");

    }

}
