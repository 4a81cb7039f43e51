package mediation;

import java.util.Map;

import admedia.AdMediaContent;
import nativead.NativeAdConfig;

/**
 * Interface for wrapping a mapped native ad.
 */
@Deprecated
public interface NativeMappedAd extends MediationAdBase
{
    /**
     * Returns true if this ad contains a video.
     */
    public boolean hasVideoContent();

    /**
     * Returns a {@link Map} containing any extra info about this ad.
     */
    public Map getExtras();

    /**
     * Returns true if this ad is designed for families.
     */
    public boolean isDesignedForFamilies();
    
    /**
     * Returns options for configuring native ads.
     */    
    @Deprecated
    public NativeAdConfig getNativeAdOptions();
    
    /**
     * Returns the media content for this ad.
     */
    public AdMediaContent getMediaContent();

}
