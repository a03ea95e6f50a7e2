// Stand-in for the antivirus engine's update-check answer (the engine cannot be had; see AVLEngine).
package com.avl.engine;

public class AVLCheckUpdate {
    /** 1 when a newer engine is available, else 0. */
    public int engineUpdate;
    /** 1 when newer virus rules are available, else 0. */
    public int virusLibUpdate;
}
