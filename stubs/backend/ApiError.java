/* Part of the stand-in for the app's backend server (see BackendServer). */
package backend;

/** An answer with success false and the error code the app's BoraxCallback knows. */
public class ApiError extends Exception {

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
