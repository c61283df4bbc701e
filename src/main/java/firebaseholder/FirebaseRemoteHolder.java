package firebaseholder;

import com.norribex.admodule.analytics.config.firebase.FirebaseRemoteImpl;

/** Holds the one FirebaseRemoteImpl, made when first asked for. */
public final class FirebaseRemoteHolder {
  public static final FirebaseRemoteImpl INSTANCE = new FirebaseRemoteImpl();

  private FirebaseRemoteHolder() {}
}
