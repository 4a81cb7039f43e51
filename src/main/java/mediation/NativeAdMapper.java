package mediation;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

import adcore.AdVideoController;
import nativead.NativeImage;

/**
 * Fields stay null, false or 0 until a setter runs. Subclasses must implement trackView; the final
 * accessors cannot be overridden, but the non-final ones can.
 */
public abstract class NativeAdMapper {
  private String headline;
  /**
   * setImages keeps the caller's list reference, so later changes to that list show through
   * getImages.
   */
  private List<NativeImage> images;
  private String body;
  private NativeImage icon;
  private String callToAction;
  private String advertiser;
  private String store;
  private String price;
  private AdVideoController videoController;
  private Object extraData;
  private boolean overridesImpressionRecording = false;
  /**
   * No setter is defined here, so this is always false unless a subclass overrides
   * isOverridingClickHandling.
   */
  private boolean overridesClickHandling = false;
  private View mediaView;
  private boolean hasVideoContent;
  /**
   * There is no setter for the aspect ratio; subclasses report a ratio by overriding
   * getMediaContentAspectRatio, otherwise it returns 0.
   */
  private float aspectRatio;
  /**
   * Starts as an empty Bundle, never null. getExtras hands back this same instance, so callers add
   * extras by mutating it.
   */
  private Bundle extras = new Bundle();
  /**
   * Boxed so that null can mean no rating was set, as opposed to a rating of 0.0.
   */
  private Double starRating;
  private View adChoicesView;

  /**
   * Sets whether or not this ad has video content.
   */
  public final void setHasVideoContent(boolean hasVideo) {
    this.hasVideoContent = hasVideo;
  }

  /**
   * Sets the price for this ad.
   */
  public final void setPrice(String price) {
    this.price = price;
  }

  /**
   * Sets the store for this ad.
   */
  public final void setStore(String store) {
    this.store = store;
  }

  /**
   * Sets this ad's star rating.
   */
  public final void setStarRating(Double starRating) {
    this.starRating = starRating;
  }

  /**
   * Called with the {@link View} the ad is rendered to. Does nothing by default.
   *
   * @param view The {@link View} your ad was rendered to.
   */
  public void prepareView(View view) {}

  /**
   * Returns true if impression recording is overridden.
   */
  public final boolean isOverridingImpressionRecording() {
    return overridesImpressionRecording;
  }

  /**
   * Returns true if click handling is overridden.
   */
  public boolean isOverridingClickHandling() {
    return overridesClickHandling;
  }

  /**
   * Starts tracking the given container and its clickable and non-clickable asset views.
   */
  public abstract void trackView(View container, Map<String, View> clickableAssetViews,
                                 Map<String, View> nonclickableAssetViews);

  /** Stops tracking the given view. Does nothing by default. */
  public void untrackView(View view) {}

  /**
   * Returns the headline for this ad.
   */
  public final String getHeadline() {
    return headline;
  }

  /**
   * Returns a list containing the images for this ad.
   */
  public final List<NativeImage> getImages() {
    return images;
  }

  /**
   * Returns the body string for this ad.
   */
  public final String getBody() {
    return body;
  }

  /**
   * Returns this ad's icon.
   */
  public final NativeImage getIcon() {
    return icon;
  }

  /**
   * Returns the call to action string for this ad.
   */
  public final String getCallToAction() {
    return callToAction;
  }

  /**
   * Returns the advertiser string for this ad.
   */
  public final String getAdvertiser() {
    return advertiser;
  }

  /**
   * Returns a view representing the media of this ad.
   */
  public final View getMediaView() {
    return mediaView;
  }

  /**
   * Sets a view representing the media of this ad.
   */
  public final void setMediaView(View mediaView) {
    this.mediaView = mediaView;
  }

  /**
   * Returns the AdChoices view of this ad.
   */
  public View getAdChoicesView() {
    return adChoicesView;
  }

  /**
   * Returns the video controller for this ad.
   */
  public final AdVideoController getVideoController() {
    return videoController;
  }

  /**
   * Returns the extra data attached to this ad.
   */
  public final Object getExtraData() {
    return extraData;
  }

  /**
   * Returns the aspect ratio of the media content, 0 if it was never set.
   */
  public float getMediaContentAspectRatio() {
    return aspectRatio;
  }

  /**
   * Returns the duration of the media; 0 by default.
   */
  public float getDuration() {
    // Returns 0 for every ad unless a subclass overrides it with real media timing.
    return 0f;
  }
  /**
   * Returns the current playback time; 0 by default.
   */
  public float getCurrentTime() {
    // Same for playback position: 0 unless overridden.
    return 0;
  }

  /**
   * Sets the extra data attached to this ad.
   */
  public final void setExtraData(Object extras) {
    this.extraData = extras;
  }

  /**
   * Sets the video controller for this ad.
   */
  public final void setVideoController(AdVideoController controller) {
    this.videoController = controller;
  }

  /**
   * Sets the headline for this ad.
   */
  public final void setHeadline(String headline) {
    this.headline = headline;
  }

  /**
   * Sets the images for this ad.
   */
  public final void setImages(List<NativeImage> images) {
    this.images = images;
  }

  /**
   * Sets the body for this ad.
   */
  public final void setBody(String body) {
    this.body = body;
  }

  /**
   * Sets an icon to display for this ad.
   */
  public final void setIcon(NativeImage icon) {
    this.icon = icon;
  }

  /**
   * Sets the call to action string for this ad.
   */
  public final void setCallToAction(String callToAction) {
    this.callToAction = callToAction;
  }

  /**
   * Sets the advertiser for this ad.
   */
  public final void setAdvertiser(String advertiser) {
    this.advertiser = advertiser;
  }

  /**
   * Returns the price for this ad.
   */
  public final String getPrice() {
    return this.price;
  }

  /**
   * Returns this ad's star rating.
   */
  public final Double getStarRating() {
    return this.starRating;
  }

  /**
   * Returns the store for this ad.
   */
  public final String getStore() {
    return this.store;
  }

  /**
   * Sets whether impression recording is overridden.
   */
  public final void setOverridesImpressionRecording(boolean overridesImpressionRecording) {
    this.overridesImpressionRecording = overridesImpressionRecording;
  }

  /**
   * Returns true if the ad has video content.
   */
  public final boolean hasVideo() {
    return hasVideoContent;
  }

  /**
   * Returns a {@link Bundle} containing any extra info about this ad.
   */
  public final Bundle getExtras() {
    return extras;
  }

  /** Does nothing by default. */
  public void cleanUp() {}
}
