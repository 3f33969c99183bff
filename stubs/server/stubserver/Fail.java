// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

/** Thrown by a handler to answer a failure envelope (always HTTP 200). */
public final class Fail extends RuntimeException {
    public final int sysStatus;
    public final int apiStatus;

    public Fail(int sysStatus, int apiStatus, String info) {
        super(info);
        this.sysStatus = sysStatus;
        this.apiStatus = apiStatus;
    }

    /** Business failure: the screen's _onFailed gets info (MyHttpCallback passes sysStatus 0 on). */
    public static Fail of(String info) {
        return new Fail(0, 1, info);
    }

    /** Unknown or revoked token: MyHttpCallback forces a logout ("登录失效"). */
    public static Fail loginExpired() {
        return new Fail(1, 0, "登录失效，请重新登录");
    }
}
