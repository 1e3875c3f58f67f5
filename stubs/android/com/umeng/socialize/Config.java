// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project. It reaches no
// server and holds only the members the app's code calls.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
    public static String REDIRECT_URL;
}
