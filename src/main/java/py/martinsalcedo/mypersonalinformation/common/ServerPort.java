package py.martinsalcedo.mypersonalinformation.common;

/**
 * Single port value read by MainActivity for the update checker.
 */
public class ServerPort {
    // Puerto del servidor
    public static final Integer port = 9300;
}
