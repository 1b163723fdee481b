/*
 * Builds the client for the public sign-in descriptor. It passes the context, looper, settings and
 * both listeners straight through to a client whose extra argument is derived from those same
 * settings.
 */
package auth.signin;

import android.content.Context;
import android.os.Looper;

final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, s1.c settings, Object obj,
            com.google.android.gms.common.api.e_2.a_2 callbacks, com.google.android.gms.common.api.e_2.b_2 failureListener) {
        SignInOptions signInOptions = (SignInOptions) obj;
        return new com.google.android.gms.signin.internal.a_2(context, looper, true, settings,
                com.google.android.gms.signin.internal.a_2.j0(settings), callbacks, failureListener);
    }
}
