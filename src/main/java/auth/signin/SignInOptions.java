/*
 * An immutable set of sign-in options, used as the API's options object. Because the constructor
 * fixes every field to false or null, all instances hold identical state.
 */
package auth.signin;

import s1.h_2;

public final class SignInOptions implements com.google.android.gms.common.api.a_2.d {

    /**
     * This is the shared default instance; its arguments match the values the constructor assigns
     * anyway.
     */
    public static final SignInOptions DEFAULT_OPTIONS = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
    private final String accountName;
    private final Long endTimeMillis;
    private final boolean forceCodeForRefreshToken;
    private final boolean requestEmail;
    private final boolean requestIdToken;
    private final boolean requestServerAuthCode;
    private final String serverClientId;
    private final String sessionId;
    private final Long startTimeMillis;

    // The arguments are ignored; every option is fixed to its default.
    SignInOptions(boolean requestIdTokenFlag, boolean requestServerAuthCodeFlag, String serverClientIdValue, boolean forceCodeFlag, String accountNameValue, String sessionIdValue, boolean requestEmailFlag, Long startTime, Long endTime, OptionsMarker extra) {
        this.requestIdToken = false;
        this.requestServerAuthCode = false;
        this.serverClientId = null;
        this.forceCodeForRefreshToken = false;
        this.requestEmail = false;
        this.accountName = null;
        this.sessionId = null;
        this.startTimeMillis = null;
        this.endTimeMillis = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        // After the identity and type checks, the result rests only on fixed null comparisons and
        // never on either object's fields.
        return h_2.a(null, null) && h_2.a(null, null) && h_2.a(null, null) && h_2.a(null, null) && h_2.a(null, null);
    }

    @Override
    public final int hashCode() {
        // The nine constant entries follow the nine values the constructor assigns, so every call
        // hashes the same input whatever the instance.
        return h_2.b(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
