/*
 * A Runnable that keeps the context, ad unit id, c_2 request and callback given at construction.
 * Its run() builds a w00 from the context and id, then calls f on it with adRequest.b() and the
 * callback.
 */
package adload;

import android.content.Context;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.internal.ads.h80;
import com.google.android.gms.internal.ads.w00;

/**
 * Loads an ad for the given ad unit and reports an {@link IllegalStateException} instead of
 * throwing it.
 */
public final class AdLoadTask implements Runnable {
  public final String adUnitId;
  public final c_2 adRequest;
  public final AdLoadCallback callback;
  public final Context context;

  public AdLoadTask(
          final Context context,
          final String adUnitId,
          final c_2 adRequest,
          final AdLoadCallback callback) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.adRequest = adRequest;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      new w00(context, adUnitId).f(adRequest.b(), callback);
    } catch (final IllegalStateException e) {
      // Only IllegalStateException is caught here, so any other exception still leaves run().
      h80.c(context).a(e,
              "InterstitialAd.load");
    }
  }
}
