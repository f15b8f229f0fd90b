/*
 * Holds fixed store addresses for this app and related apps, grouped by instrument or subject and
 * then by store. Each address is a store-specific prefix plus an app package id, so within one
 * store the entries of a group differ only in that id. STORE holds the current store name, and
 * GOOGLE, AMAZON, SAMSUNG and HUAWEI are the names that go with each prefix family. The class has
 * only constants, so callers read the value they need directly.
 */
package com.jallerel.trumpet.songspro.managers;

public class LinkManager {

    /**
     * Holds the same text as GOOGLE, so STORE.equals(GOOGLE) is true and the GOOGLE_ prefixed
     * entries are the family whose name it carries.
     */
    public static final String STORE = "GOOGLE";

    /**
     * One address is used for every store, unlike the store-prefixed links that follow.
     */
    public static final String PRIVACY_POLICY = "https://privacy.example/privacypolicy.html";


    //PIANO
    public static final String GOOGLE_PIANO_MELODY_FREE = "http://market.android.com/details?id=com.veitch.themelodymaster.pmf";
    /**
     * Free and pro entries share the prefix and differ only in the final segment of the package
     * id.
     */
    public static final String GOOGLE_PIANO_MELODY_PRO = "http://market.android.com/details?id=com.veitch.themelodymaster.pmp";
    public static final String GOOGLE_PIANO_EAR_TRAINING_FREE = "http://market.android.com/details?id=com.veitch.themelodymaster.phl";
    public static final String GOOGLE_PIANO_EAR_TRAINING_PRO = "http://market.android.com/details?id=com.veitch.themelodymaster.petp";
    public static final String GOOGLE_PIANO_SCALES_AND_JAM_FREE = "http://market.android.com/details?id=com.veitch.themelodymaster.psajf";
    public static final String GOOGLE_PIANO_SCALES_AND_JAM = "http://market.android.com/details?id=com.veitch.themelodymaster.psajp";

    /**
     * These use the same package ids as the GOOGLE_PIANO entries, but each id goes in a p query
     * parameter rather than id.
     */
    public static final String AMAZON_PIANO_MELODY_FREE = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.themelodymaster.pmf";
    public static final String AMAZON_PIANO_MELODY_PRO = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.themelodymaster.pmp";
    public static final String AMAZON_PIANO_EAR_TRAINING_FREE = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.themelodymaster.phl";
    public static final String AMAZON_PIANO_EAR_TRAINING_PRO = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.themelodymaster.petp";
    public static final String AMAZON_PIANO_SCALES_AND_JAM_FREE = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.themelodymaster.psajf";
    public static final String AMAZON_PIANO_SCALES_AND_JAM = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.themelodymaster.psajp";

    /**
     * These use their own samsungapps scheme with the package id as the last path segment, so they
     * are not http addresses.
     */
    public static final String SAMSUNG_PIANO_MELODY_FREE = "samsungapps://ProductDetail/com.veitch.themelodymaster.pmf";
    public static final String SAMSUNG_PIANO_MELODY_PRO = "samsungapps://ProductDetail/com.veitch.themelodymaster.pmp";
    public static final String SAMSUNG_PIANO_EAR_TRAINING_FREE = "samsungapps://ProductDetail/com.veitch.themelodymaster.phl";
    public static final String SAMSUNG_PIANO_EAR_TRAINING_PRO = "samsungapps://ProductDetail/com.veitch.themelodymaster.petp";
    public static final String SAMSUNG_PIANO_SCALES_AND_JAM_FREE = "samsungapps://ProductDetail/com.veitch.themelodymaster.psajf";
    public static final String SAMSUNG_PIANO_SCALES_AND_JAM = "samsungapps://ProductDetail/com.veitch.themelodymaster.psajp";

    /**
     * Unlike the other piano entries, both of these hold one shared value that contains no package
     * id.
     */
    public static final String HUAWEI_PIANO_MELODY_FREE = "https://huaweimobileservices.com/appgallery/";
    public static final String HUAWEI_PIANO_MELODY_PRO = "https://huaweimobileservices.com/appgallery/";

    //GUITAR
    public static final String GOOGLE_GUITAR_RIFF_FREE = "http://market.android.com/details?id=com.veitch.jallerel.grf";
    /**
     * Guitar entries exist only under the GOOGLE, AMAZON and SAMSUNG prefixes. The free and pro
     * ids differ only in their last letter, f or p.
     */
    public static final String GOOGLE_GUITAR_RIFF_PRO = "http://market.android.com/details?id=com.veitch.jallerel.grp";
    public static final String GOOGLE_GUITAR_SCALES_AND_JAM_FREE = "http://market.android.com/details?id=com.veitch.jallerel.gsajf";
    public static final String GOOGLE_GUITAR_SCALES_AND_JAM_PRO = "http://market.android.com/details?id=com.veitch.jallerel.gsajp";
    /**
     * These carry the same four guitar ids as the entries above, in the p query form.
     */
    public static final String AMAZON_GUITAR_RIFF_FREE = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.jallerel.grf";
    public static final String AMAZON_GUITAR_RIFF_PRO = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.jallerel.grp";
    public static final String AMAZON_GUITAR_SCALES_AND_JAM_FREE = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.jallerel.gsajf";
    public static final String AMAZON_GUITAR_SCALES_AND_JAM_PRO = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.jallerel.gsajp";
    /**
     * These carry the same four guitar ids again, as the last path segment of the samsungapps
     * scheme.
     */
    public static final String SAMSUNG_GUITAR_RIFF_FREE = "samsungapps://ProductDetail/com.veitch.jallerel.grf";
    public static final String SAMSUNG_GUITAR_RIFF_PRO = "samsungapps://ProductDetail/com.veitch.jallerel.grp";
    public static final String SAMSUNG_GUITAR_SCALES_AND_JAM_FREE = "samsungapps://ProductDetail/com.veitch.jallerel.gsajf";
    public static final String SAMSUNG_GUITAR_SCALES_AND_JAM_PRO = "samsungapps://ProductDetail/com.veitch.jallerel.gsajp";

    //LEARN ENGLISH/SPANISH BY VIDEO
    public static final String GOOGLE_LEARN_ENGLISH_BY_VIDEO = "http://market.android.com/details?id=com.veitch.languagebyvideo.lebv";
    /**
     * Each subject has a full app and a trial app, and each trial id is its full id with a
     * trailing t.
     */
    public static final String GOOGLE_LEARN_ENGLISH_BY_VIDEO_TRIAL = "http://market.android.com/details?id=com.veitch.languagebyvideo.lebvt";
    public static final String GOOGLE_LEARN_SPANISH_BY_VIDEO = "http://market.android.com/details?id=com.veitch.languagebyvideo.lsbv";
    public static final String GOOGLE_LEARN_SPANISH_BY_VIDEO_TRIAL = "http://market.android.com/details?id=com.veitch.languagebyvideo.lsbvt";

    /**
     * These have the same ids as the GOOGLE_LEARN entries, moved into the p query parameter.
     */
    public static final String AMAZON_LEARN_ENGLISH_BY_VIDEO = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.languagebyvideo.lebv";
    public static final String AMAZON_LEARN_ENGLISH_BY_VIDEO_TRIAL = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.languagebyvideo.lebvt";
    public static final String AMAZON_LEARN_SPANISH_BY_VIDEO = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.languagebyvideo.lsbv";
    public static final String AMAZON_LEARN_SPANISH_BY_VIDEO_TRIAL = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.languagebyvideo.lsbvt";

    /**
     * These have the same ids as the GOOGLE_LEARN entries, under the samsungapps scheme.
     */
    public static final String SAMSUNG_LEARN_ENGLISH_BY_VIDEO = "samsungapps://ProductDetail/com.veitch.languagebyvideo.lebv";
    public static final String SAMSUNG_LEARN_ENGLISH_BY_VIDEO_TRIAL = "samsungapps://ProductDetail/com.veitch.languagebyvideo.lebvt";
    public static final String SAMSUNG_LEARN_SPANISH_BY_VIDEO = "samsungapps://ProductDetail/com.veitch.languagebyvideo.lsbv";
    public static final String SAMSUNG_LEARN_SPANISH_BY_VIDEO_TRIAL = "samsungapps://ProductDetail/com.veitch.languagebyvideo.lsbvt";

    //TRUMPET
    public static final String GOOGLE_TRUMPET_SONGS = "http://market.android.com/details?id=com.jallerel.trumpet.songs";
    /**
     * This package id matches the package this class is declared in, so the entry names this app
     * itself.
     */
    public static final String GOOGLE_TRUMPET_SONGS_PRO = "http://market.android.com/details?id=com.jallerel.trumpet.songspro";
    /**
     * Trumpet entries exist only under the GOOGLE and AMAZON prefixes.
     */
    public static final String AMAZON_TRUMPET_SONGS = "http://www.amazon.com/gp/mas/dl/android?p=com.jallerel.trumpet.songs";
    public static final String AMAZON_TRUMPET_SONGS_PRO = "http://www.amazon.com/gp/mas/dl/android?p=com.jallerel.trumpet.songspro";

    /**
     * This searches by publisher instead of naming one app, with the publisher given in the q
     * query parameter.
     */
    public static final String GOOGLE_ALL_APPS_BY_DEVELOPER = "http://play.google.com/store/search?q=pub:Learn To Master";
    /**
     * This reuses the id of AMAZON_PIANO_MELODY_FREE and adds showAll=1 instead of using a search
     * query.
     */
    public static final String AMAZON_ALL_APPS_BY_DEVELOPER = "http://www.amazon.com/gp/mas/dl/android?p=com.veitch.themelodymaster.pmf&showAll=1";
    /**
     * This uses a SellerDetail path with a seller id in place of the ProductDetail path and
     * package id.
     */
    public static final String SAMSUNG_ALL_APPS_BY_DEVELOPER = "samsungapps://SellerDetail/y02shfs6qh";

    /**
     * Store names, each matching the prefix of one link family above; GOOGLE holds the same text
     * as STORE.
     */
    public static final String GOOGLE = "GOOGLE";
    public static final String AMAZON = "AMAZON";
    public static final String SAMSUNG = "SAMSUNG";
    public static final String HUAWEI = "HUAWEI";

}
