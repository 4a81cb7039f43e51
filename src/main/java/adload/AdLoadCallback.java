package adload;

/**
 * <br>Description: AdLoadCallback
 */
public abstract class AdLoadCallback extends adcore.LoadCallback<LoadedAd> {
}
