/*
 * Holds the preference key under which the Firebase token string is stored.
 */
package app.util;

public class PrefKeys {
    public static String tokenKey = "FirebaseToken";
}
