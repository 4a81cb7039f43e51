/*
 * A Runnable that calls r on the a field of the held d_2. An IllegalStateException is reported
 * through h80, labelled BaseAdView.resume, instead of being thrown.
 */
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.h80;

public final class j_2 implements Runnable {
  public final d_2 a;

  public j_2(final d_2 a) {
    this.a = a;
  }

  @Override
  public final void run() {
    final d_2 view = this.a;
    try {
      view.a.r();
    } catch (final IllegalStateException e) {
      h80.c(view.getContext()).a(e, "BaseAdView.resume");
    }
  }
}
