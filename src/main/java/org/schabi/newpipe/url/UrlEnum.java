/*
 * Fixed URLs read through getUrl. YouTube and YoutubeShorts are the start pages when no setting is
 * stored, and YouTubeShortSearch takes an encoded query appended to it.
 */
package org.schabi.newpipe.url;

public enum UrlEnum {
    YouTube("https://m.youtube.com/"),
    // comma-separated patterns of ad request URLs that the home screen answers with an empty body
    YouTubeAds("googleads.g.doubleclick.net,pagead2.googlesyndication.com,youtube.com/pagead/,"
            + "youtube.com/api/stats/ads,youtube.com/ptracking,doubleclick.net/pagead/"),
    YoutubeShorts("https://m.youtube.com/shorts/"),
    YouTubeShortSearch("https://m.youtube.com/results?search_query="),
    TypeShort("https://m.youtube.com/shorts/");

    private final String url;

    UrlEnum(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
