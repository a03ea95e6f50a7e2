// Stand-in for the Hxmob ad SDK: the error callback that its four ad listeners share (ads are not rebuilt).
package com.pw.us;

public interface AdErrorListener {
    void onError(String message);
}
