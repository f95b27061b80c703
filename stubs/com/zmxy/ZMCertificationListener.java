/*
 * Stand-in for the Zhima (Sesame) credit identity certification SDK (com.zmxy, not served): how
 * a certification ends, see ZMCertification.
 */
package com.zmxy;

public interface ZMCertificationListener {

    /**
     * @param isCanceled the user left the certification
     * @param isPassed   the identity was certified
     * @param errorCode  0 when certified, ZMCertification.NOT_CERTIFIED otherwise
     */
    void onFinish(boolean isCanceled, boolean isPassed, int errorCode);
}
