package com.norribex.admodule.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.norribex.admodule.R;
import com.norribex.admodule.data.PlacementItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The place of a native ad in a screen. It holds one template layout (a NativeAdView root with the
 * asset views primary, body, cta, icon, media_view, background and a close button) and hands its
 * views to the ad managers that fill them.
 */
public class CustomNativeView extends FrameLayout {
  private int templateType;
  private NativeAdView nativeAdView;
  private TextView primaryView;
  private TextView tertiaryView;
  private TextView callToActionView;
  private ImageView iconView;
  private MediaView mediaView;
  private RatingBar ratingBar;
  private ViewGroup backgroundView;
  private View imgClose;
  private PlacementItem placementItem;
  private Function1<? super View, Unit> dismissClick;
  /** Whether leaving the window destroys the ad; a list row keeps it while rows are recycled. */
  private boolean shouldDestroyAdViewOnDetach = true;

  public CustomNativeView(Context context) {
    this(context, null);
  }

  public CustomNativeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setTemplateType(R.layout.admob_native_ad_view);
  }

  /** Replaces the content with the template layout and looks up its views. */
  public void setTemplateType(int layoutRes) {
    templateType = layoutRes;
    removeAllViews();
    View root = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
    addView(root);
    nativeAdView = root instanceof NativeAdView ? (NativeAdView) root : null;
    primaryView = root.findViewById(R.id.primary);
    tertiaryView = root.findViewById(R.id.body);
    callToActionView = root.findViewById(R.id.cta);
    iconView = root.findViewById(R.id.icon);
    mediaView = root.findViewById(R.id.media_view);
    ratingBar = null;
    backgroundView = root.findViewById(R.id.background);
    imgClose = root.findViewById(R.id.imvDismiss);
    if (imgClose == null) imgClose = root.findViewById(R.id.imgViewClose);
    if (imgClose != null) {
      imgClose.setOnClickListener(view -> {
        if (dismissClick != null) onViewClick(dismissClick, view);
      });
    }
    if (placementItem != null) setPlacementItem(placementItem);
  }

  public int getTemplateType() {
    return templateType;
  }

  /** Keeps the placement; its native settings size the close button. */
  public void setPlacementItem(PlacementItem placementItem) {
    this.placementItem = placementItem;
    if (placementItem != null && placementItem.getNativeConfig() != null
        && placementItem.getNativeConfig().getSizeClose() != null) {
      setSizeButtonDismiss(placementItem.getNativeConfig().getSizeClose());
    }
  }

  public PlacementItem getPlacementItem() {
    return placementItem;
  }

  /** Sizes the close button, in dp. */
  public void setSizeButtonDismiss(int sizeDp) {
    if (imgClose == null) return;
    ViewGroup.LayoutParams params = imgClose.getLayoutParams();
    int px = (int) (sizeDp * getResources().getDisplayMetrics().density);
    params.width = px;
    params.height = px;
    imgClose.setLayoutParams(params);
  }

  public void setDismissClick(Function1<? super View, Unit> dismissClick) {
    this.dismissClick = dismissClick;
  }

  public static void onViewClick(Function1<? super View, Unit> click, View view) {
    click.invoke(view);
  }

  public NativeAdView getNativeAdView() {
    return nativeAdView;
  }

  public TextView getPrimaryView() {
    return primaryView;
  }

  public TextView getTertiaryView() {
    return tertiaryView;
  }

  public TextView getCallToActionView() {
    return callToActionView;
  }

  public ImageView getIconView() {
    return iconView;
  }

  public MediaView getMediaView() {
    return mediaView;
  }

  public RatingBar getRatingBar() {
    return ratingBar;
  }

  public ViewGroup getBackgroundView() {
    return backgroundView;
  }

  public View getImgClose() {
    return imgClose;
  }

  public boolean getShouldDestroyAdViewOnDetach() {
    return shouldDestroyAdViewOnDetach;
  }

  public void setShouldDestroyAdViewOnDetach(boolean shouldDestroyAdViewOnDetach) {
    this.shouldDestroyAdViewOnDetach = shouldDestroyAdViewOnDetach;
  }
}
