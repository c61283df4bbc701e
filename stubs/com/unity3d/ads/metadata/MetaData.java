package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): metadata entries are kept until
 * commit(), which stores them in the app's preferences file "unityads-metadata".
 */
public class MetaData {
  private final Context context;
  private final Map<String, Object> entries = new HashMap<>();

  public MetaData(Context context) {
    this.context = context;
  }

  public boolean set(String key, Object value) {
    entries.put(key, value);
    return true;
  }

  public Object get(String key) {
    return entries.get(key);
  }

  public void commit() {
    SharedPreferences.Editor editor = context.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE).edit();
    for (Map.Entry<String, Object> entry : entries.entrySet()) {
      editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
    }
    editor.apply();
  }
}
