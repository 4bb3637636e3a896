package py.martinsalcedo.mypersonalinformation.common;

/**
 * Holds fixed API settings: the host, the app code, and the preferences key under which the
 * installation token is stored.
 */
public class ApiConfig {
    private static final Integer appCode = 8915;

    public static String getHost() {
        return "server.example";
    }

    public static Integer getAppCode() {
        return appCode;
    }

    /** Token key */
    public static String tokenKey = "FirebaseToken";
}
