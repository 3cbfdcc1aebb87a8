package unnamed;

/**
 * Ad and link settings: cached in the "admodel" preferences and refreshed from the remote "user" node.
 */
public class AdModel {
    public String adMobAppId = "", adMobBanner = "", adMobInter = "", adMobNative = "";
    public String fbInter = "", fbBanner = "", fbNative = "", fbNativeBanner = "";
    public String privacy = "", moreApps = "";
    public int isFbEnable, isAdmobEnable;
}
