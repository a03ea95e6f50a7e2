// Stand-in for the Hxmob ad SDK's loaded ad info (ads are not rebuilt: never handed out).
package com.pw.us;

public class AdInfo {
}
