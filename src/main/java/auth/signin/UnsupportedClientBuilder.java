/*
 * The builder for the internal descriptor never yields a client: after reading two values, its
 * build method throws.
 */
package auth.signin;

import android.content.Context;
import android.os.Looper;

// Building the internal client always fails.
final class UnsupportedClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, s1.c settings, Object obj,
            com.google.android.gms.common.api.e_2.a_2 callbacks, com.google.android.gms.common.api.e_2.b_2 failureListener) {
        android.support.v4.media.a_2.a(obj);
        int ignored = com.google.android.gms.signin.internal.a_2.M;
        // Throwing null raises a NullPointerException, so building INTERNAL_API surfaces that
        // exception.
        throw null;
    }
}
