/*
 * Maps a category label to an RSS feed URL and to a display color, each through a case-insensitive
 * string switch. The feed URLs are public static fields that getUrlFromCat reads at call time, so
 * reassigning a field changes what later lookups return. Both lookups lower-case the label with
 * the English locale and return an empty string for a label they do not know. The two switches do
 * not share the same set of keys, so a category can have a URL but no color, or the reverse.
 */
package in.bgr.constants;

import java.util.Locale;

public class Constants{

    /**
     * Main feed and the two front-page categories, reached through the keys latest, trending and
     * reviews.
     */
    public static String LATEST="http://news.example/feed";
    public static String TRENDING="http://news.example/category/trending/feed";
    public static String REVIEWS="http://news.example/category/reviews/feed";

    /**
     * Platform feeds; Android and Windows use tag paths while the other two use category paths,
     * and only some of these URLs end with a slash.
     */
    public static String ANDROID="http://news.example/tag/android/feed";
    public static String IOS="http://news.example/category/ios/feed";
    public static String BLACKBERRY="http://news.example/category/blackberry/feed";
    public static String WINDOWS="http://news.example/tag/windows/feed/";

    /**
     * Device-type feeds, selected by cameras, mobile, laptops, wearables, tablets and connected
     * devices; the last key contains a space, so the label must include it.
     */
    public static String CAMERA="http://news.example/category/cameras/feed";
    public static String MOBILE="http://news.example/category/mobile-sections/feed";
    public static String LAPTOPS="http://news.example/category/laptops/feed";
    public static String WEARABLES="http://news.example/category/wearables/feed";
    public static String TABLETS="http://news.example/category/tablets/feed";
    public static String CONNECTED_DEVICES="http://news.example/category/connected-devices-2/feed";


    /**
     * Manufacturer feeds; the key asus selects AUSU and xiaomi selects XIOMI, so the lookup keys
     * differ from the field names.
     */
    public static String APPLE="http://news.example/tag/apple/feed/";
    public static String AUSU="http://news.example/category/Asus/feed";
    public static String SAMSUNG="http://news.example/tag/samsung/feed/";
    public static String MICROMAX="http://news.example/tag/micromax/feed/";
    public static String XIOMI="http://news.example/category/xiaomi/feed";
    public static String HTC="http://news.example/category/htc/feed";
    public static String SONY="http://news.example/tag/sony/feed/";
    public static String MOTOROLA="http://news.example/category/manufacturers/motorola/feed/";
    public static String LENOVO="http://news.example/category/manufacturers/lenovo-manufacturers/feed/";

    /**
     * Social network feeds, reached by facebook, twitter, whatsapp and social.
     */
    public static String FACEBOOK="http://news.example/tag/facebook/feed/";
    public static String TWITTER="http://news.example/category/twitter/feed";
    public static String WHATSAPP="http://news.example/category/whatsapp/feed";
    public static String SOCIAL="http://news.example/category/social-2/feed";

    /**
     * Topic feeds; breaking news is the only key in this group with a space.
     */
    public static String INTERNET="http://news.example/category/internet/feed";
    public static String SOFTWARE="http://news.example/category/software/feed";
    public static String GAMING="http://news.example/category/gaming/feed";
    public static String APPS="http://news.example/category/apps/feed";
    public static String SECURITY="http://news.example/category/security/feed";
    public static String INTERVIEWS="http://news.example/category/interviews/feed";
    public static String BREAKING_NEWS="http://news.example/category/breaking-news/feed/";
    public static String EXCLUSIVES="http://news.example/category/exclusives/feed/";
    public static String NEWS="http://news.example/category/news/feed/";
    public static String BUSINESS="http://news.example/tag/business/feed/";
    public static String HARDWARE="http://news.example/category/hardware/feed/";
    public static String LEGAL="http://news.example/category/legal/feed/";
    public static String OPINION="http://news.example/tag/opinion/feed/";
    public static String WTF="http://news.example/category/wtf-2/feed/";

    /**
     * These six feeds use the www host rather than the bare host used above, and VIDEOS is
     * selected by the key video, not videos.
     */
    public static String ACCESSORIES="http://www.news.example/category/accessories/feed";
    public static String TV="http://www.news.example/category/tv/feed";
    public static String AV="http://www.news.example/category/av/feed/";
    public static String HOWTO="http://www.news.example/category/how-to-2/feed";
    public static String CARS="http://www.news.example/category/cars/feed/";
    public static String VIDEOS="http://www.news.example/category/video/feed/";


    /**
     * Returns the feed URL for a category label. The label is lower-cased first, so Android,
     * ANDROID and android all give ANDROID; a label with no case, for example videos, falls to
     * default and returns the empty string. A null label throws NullPointerException at
     * toLowerCase before the switch is reached.
     */
    public static String getUrlFromCat(String text_cat)
{
    // This starting value is also the result for unknown labels, so callers must test for an empty
    // string rather than null.
    String url = "";

    switch(text_cat.toLowerCase(Locale.ENGLISH)){
        case "latest":
            url=Constants.LATEST;
            break;
        case "trending":
            url=Constants.TRENDING;
            break;
        case "reviews":
            url=Constants.REVIEWS;
            break;
        case "android":
            url=Constants.ANDROID;
            break;
        case "ios":
            url=Constants.IOS;
            break;
        case "blackberry":
            url=Constants.BLACKBERRY;
            break;
        case "windows":
            url=Constants.WINDOWS;
            break;
        case "cameras":
            url=Constants.CAMERA;
            break;
        case "mobile":
            url=Constants.MOBILE;
            break;
        case "laptops":
            url=Constants.LAPTOPS;
            break;
        case "wearables":
            url=Constants.WEARABLES;
            break;
        case "tablets":
            url=Constants.TABLETS;
            break;
        // Connected Devices lowers to connected devices and matches, while connected-devices or
        // ConnectedDevices do not.
        case "connected devices":
            url=Constants.CONNECTED_DEVICES;
            break;
        case "apple":
            url=Constants.APPLE;
            break;
        case "asus":
            url=Constants.AUSU;
            break;
        case "samsung":
            url=Constants.SAMSUNG;
            break;
        case "micromax":
            url=Constants.MICROMAX;
            break;
        case "xiaomi":
            url=Constants.XIOMI;
            break;
        case "htc":
            url=Constants.HTC;
            break;
        case "sony":
            url=Constants.SONY;
            break;
        case "motorola":
            url=Constants.MOTOROLA;
            break;
        case "lenovo":
            url=Constants.LENOVO;
            break;
        case "facebook":
            url=Constants.FACEBOOK;
            break;
        case "twitter":
            url=Constants.TWITTER;
            break;
        case "whatsapp":
            url=Constants.WHATSAPP;
            break;
        case "social":
            url=Constants.SOCIAL;
            break;
        case "internet":
            url=Constants.INTERNET;
            break;
        case "software":
            url=Constants.SOFTWARE;
            break;
        case "gaming":
            url=Constants.GAMING;
            break;
        case "apps":
            url=Constants.APPS;
            break;
        case "security":
            url=Constants.SECURITY;
            break;
        case "interviews":
            url=Constants.INTERVIEWS;
            break;
        // Breaking News lowers to breaking news and returns BREAKING_NEWS; the words must be
        // separated by a single plain space.
        case "breaking news":
            url=Constants.BREAKING_NEWS;
            break;
        case "exclusives":
            url=Constants.EXCLUSIVES;
            break;
        case "news":
            url=Constants.NEWS;
            break;
        case "business":
            url=Constants.BUSINESS;
            break;
        case "hardware":
            url=Constants.HARDWARE;
            break;
        case "legal":
            url=Constants.LEGAL;
            break;
        case "opinion":
            url=Constants.OPINION;
            break;
        case "wtf":
            url=Constants.WTF;
            break;
        case "accessories":
            url=Constants.ACCESSORIES;
            break;

        case "av":
            url=Constants.AV;
            break;
        case "tv":
            url=Constants.TV;
            break;
        // How To lowers to how to and selects HOWTO.
        case "how to":
            url=Constants.HOWTO;
            break;
        case "cars":
            url=Constants.CARS;
            break;
        case "video":
            url=Constants.VIDEOS;
            break;
        // Unmatched labels leave url as the empty string set above.
        default:
            break;

    }
    return url;
   }

    /**
     * Returns a color string for a category label, using the same English-locale lower-casing as
     * getUrlFromCat. Every non-empty result is a seven-character #RRGGBB string; many categories,
     * such as latest or apple, set the empty string, which is also the result for unknown labels,
     * so an empty result cannot tell the two apart. Example: Gaming gives #FF2400, while Video
     * gives the empty string because this switch has no video case.
     */
    public static String getColorFromCat(String text_cat)
    {
        // Result for labels with no case, and the same value that several cases below assign
        // explicitly.
        String color = "";
        // A null label throws here, just as in getUrlFromCat.
        switch(text_cat.toLowerCase(Locale.ENGLISH)){
            case "latest":
                color="";
                break;
            case "trending":
                color="";
                break;
            case "reviews":
                // Several colors are shared: reviews and opinion both give #0000A0, social and
                // internet #800000, breaking news and exclusives #FF0000, and av and tv #F5F5DC.
                color="#0000A0";
                break;
            case "android":
                color="";
                break;
            case "ios":
                color="";
                break;
            case "blackberry":
                color="";
                break;
            case "windows":
                color="";
                break;
            case "cameras":
                color="#2C3539";
                break;
            case "mobile":
                color="#DC143C";
                break;
            case "laptops":
                color="#657383";
                break;
            case "wearables":
                color="#B93B8F";
                break;
            case "tablets":
                color="#E238EC";
                break;
            case "connected devices":
                color="#B93B8F";
                break;
            case "apple":
                color="";
                break;
            case "asus":
                color="";
                break;
            case "samsung":
                color="";
                break;
            case "micromax":
                color="";
                break;
            case "xiaomi":
                color="";
                break;
            case "htc":
                color="";
                break;
            case "sony":
                color="";
                break;
            case "motorola":
                color="";
                break;
            case "lenovo":
                color="";
                break;
            case "facebook":
                color="#000000";
                break;
            case "twitter":
                color="";
                break;
            case "whatsapp":
                color="";
                break;
            case "social":
                color="#800000";
                break;
            case "internet":
                color="#800000";
                break;
            case "software":
                color="#808080";
                break;
            case "gaming":
                color="#FF2400";
                break;
            case "apps":
                color="#808080";
                break;
            case "security":
                color="#728C00";
                break;
            case "interviews":
                color="#ADDFFF";
                break;
            case "breaking news":
                color="#FF0000";
                break;
            case "exclusives":
                color="#FF0000";
                break;
            case "news":
                color="#008000";
                break;
            case "business":
                color="#842DCE";
                break;
            case "hardware":
                color="#D4A017";
                break;
            case "legal":
                color="#8D38C9";
                break;
            case "opinion":
                color="#0000A0";
                break;
            case "wtf":
                color="#000000";
                break;
            case "accessories":
                color="#FF7F50";
                break;
            case "av":
                color="#F5F5DC";
                break;
            case "tv":
                color="#F5F5DC";
                break;
            case "how to":
                color="#6495ED";
                break;
            case "cars":
                color="#ADA96E";
                break;
            // events and hands on have colors here but no case in getUrlFromCat, so their URL
            // lookup returns the empty string.
            case "events":
                color="#00FF00";
                break;
            // This is the last case, so ending without a break simply leaves the switch and
            // reaches the return.
            case "hands on":
                color="#0000FF";

        }
    return color;

    }


}
