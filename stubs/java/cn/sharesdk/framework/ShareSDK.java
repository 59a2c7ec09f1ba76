/*
 * Small stand-in for the ShareSDK library (cn.sharesdk), written from this project's callers. The project
 * only calls stopSDK() when the home page is destroyed and never starts any sharing, so it does nothing.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static void stopSDK() {
    }
}
