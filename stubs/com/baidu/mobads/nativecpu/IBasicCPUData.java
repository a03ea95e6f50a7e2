// Stand-in for the Baidu content ad SDK's ad data (ads are not rebuilt: never handed out).
package com.baidu.mobads.nativecpu;

public interface IBasicCPUData {
}
