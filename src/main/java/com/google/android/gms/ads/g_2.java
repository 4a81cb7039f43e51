/*
 * A Runnable that passes the c_2's a field to p on the a field of the held d_2. If that throws an
 * IllegalStateException, it is reported through h80 under the label BaseAdView.loadAd instead of
 * being thrown.
 */
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.h80;

public final class g_2 implements Runnable {
  public final d_2 a;
  public final c_2 b;

  public g_2(final d_2 a, final c_2 b) {
    this.a = a;
    this.b = b;
  }

  @Override
  public final void run() {
    final d_2 view = this.a;
    final c_2 request = this.b;
    try {
      view.a.p(request.a);
    } catch (final IllegalStateException e) {
      h80.c(view.getContext()).a(e, "BaseAdView.loadAd");
    }
  }
}
