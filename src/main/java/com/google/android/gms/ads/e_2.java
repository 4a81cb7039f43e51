package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import adcore.ConstructorMarker;

public class e_2 {
  /**
   * Arrays.asList gives a fixed-size list; add or remove throw UnsupportedOperationException.
   */
  public static final List e =
      Arrays.asList(
          new String[] {
            "MA",
            "T",
            "PG",
            "G"
          });

  public static class a_2 {
    /**
     * -1 marks a value that was never set; the builder has no setters here, so built objects keep
     * -1.
     */
    private int a = -1;
    private int b = -1;
    private @Nullable String c = null;
    private final List d = new ArrayList();

    public e_2 a() {
      return new e_2(
          a,
          b,
          c,
          d,
          null);
    }
  }

  private final int a;

  private final int b;

  private final @Nullable String c;

  private final List d;

  // The last parameter is only ever passed as null.
  e_2(
          int a,
          int b,
          String c,
          List d,
          ConstructorMarker marker) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  /**
   * Returns the stored string, or an empty string when none was set.
   */
  public String a() {
    // A null string is mapped to "" so callers never receive null.
    return c == null ? "" : c;
  }

  public int b() {
    return a;
  }

  public int c() {
    return b;
  }

  /**
   * Returns a copy of the stored list.
   */
  public List<String> d() {
    // Returns a copy, so callers cannot change the stored list.
    return new ArrayList<>(d);
  }
}
