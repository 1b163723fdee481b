/*
 * A client contract that adds a connect call and a callback setter.
 */
package auth.signin;

public interface SignInClient extends com.google.android.gms.common.api.a_2.f_2 {
    void connect();

    void setCallbacks(g2.c callbacks);
}
