package com.mbridge.msdk.out;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Mintegral SDK (not served here): its init just records the configuration. */
public final class MBridgeSDKFactory {
  private static final MBridgeSDK SDK = new MBridgeSDK();

  private MBridgeSDKFactory() {}

  public static MBridgeSDK getMBridgeSDK() {
    return SDK;
  }

  public static final class MBridgeSDK {
    private Map<String, String> configuration;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
      Map<String, String> map = new HashMap<>();
      map.put("appId", appId);
      map.put("appKey", appKey);
      return map;
    }

    public void init(Map<String, String> configuration, Context context) {
      this.configuration = configuration;
    }

    public boolean isInitialized() {
      return configuration != null;
    }
  }
}
