/*
 * Declares two API descriptors, each pairing a name with a client builder and a client key. The
 * public descriptor uses SignInClientBuilder, and the internal one uses a builder whose build call
 * throws.
 */
package auth.signin;

import com.google.android.gms.common.api.Scope;

public abstract class SignInApi {
    public static final com.google.android.gms.common.api.a_2.g_2 CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2();
    public static final com.google.android.gms.common.api.a_2.g_2 INTERNAL_CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2();

    public static final com.google.android.gms.common.api.a_2.a_3 CLIENT_BUILDER = new SignInClientBuilder();

    static final com.google.android.gms.common.api.a_2.a_3 INTERNAL_CLIENT_BUILDER = new UnsupportedClientBuilder();

    /**
     * These scopes are built from the plain scope strings "profile" and "email" for callers to
     * request.
     */
    public static final Scope PROFILE_SCOPE = new Scope("profile");

    public static final Scope EMAIL_SCOPE = new Scope("email");

    /**
     * This must come after the keys and builders, because static fields initialize in text order;
     * declared above them, it would receive nulls.
     */
    public static final com.google.android.gms.common.api.a_2 API = new com.google.android.gms.common.api.a_2("SignIn.API",
            SignInApi.CLIENT_BUILDER, SignInApi.CLIENT_KEY);

    public static final com.google.android.gms.common.api.a_2 INTERNAL_API = new com.google.android.gms.common.api.a_2("SignIn.INTERNAL_API",
            SignInApi.INTERNAL_CLIENT_BUILDER, SignInApi.INTERNAL_CLIENT_KEY);
}
