/*
 * Bundles one environment's host, tags and display name, and joins the host with each path once,
 * in the constructor. Changing host afterwards leaves mainUrl, updateUrl and tokenUrl as they
 * were.
 */
package com.zalnenix.zz.remote.http;

public class HttpPathDomain {
    public String host;
    public String mainUrl;
    public String tokenUrl;
    public String updateUrl;
    public String httpTag;
    public String jpushTag;
    public String publishName;

    public HttpPathDomain(String mainPath, String tokenPath, String update, String host, String httpTag, String jpushTag, String publishName) {
        this.host = host;
        this.httpTag = httpTag;
        this.jpushTag = jpushTag;
        this.publishName = publishName;
        mainUrl = this.host + mainPath;
        updateUrl = this.host + update;
        tokenUrl = this.host + tokenPath;
    }
}
