// Stand-in for UMeng share's SHARE_MEDIA (com.umeng.socialize.bean).
package com.umeng.socialize.bean;

/**
 * The platforms the app signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
