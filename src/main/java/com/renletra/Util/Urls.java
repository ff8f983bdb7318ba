package com.renletra.Util;

public class Urls {

    /**
     * All endpoint constants below are built by appending a path to this base, so it must keep its
     * trailing slash. The system property api.domain, when set, takes its place.
     */
    private static final String DOMAIN = System.getProperty("api.domain", "http://backend.example/OrthodoxGreece/public/api/");

    public static final String UpdateToken = DOMAIN + "app_users";
    public static final String LOAD_FACTS = DOMAIN + "facts";
    public static final String ABOUT_US = DOMAIN + "aboutuses";
    public static final String EVENT_DATAS = DOMAIN + "event_datas";
}
