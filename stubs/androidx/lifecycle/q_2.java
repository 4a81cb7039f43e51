// Stand-in for the live-data holder NativeAdManager uses: k(value) sets, e() gets; no observers.
package androidx.lifecycle;

public class q_2<T> {
    private volatile T value;

    public void k(T value) { this.value = value; }

    public T e() { return value; }
}
