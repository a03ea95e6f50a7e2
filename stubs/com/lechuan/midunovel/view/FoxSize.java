// Stand-in for the Tuia ad SDK's banner sizes (ads are not rebuilt).
package com.lechuan.midunovel.view;

public enum FoxSize {
    TMBr
}
