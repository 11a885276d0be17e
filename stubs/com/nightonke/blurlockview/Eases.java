/* Replacement for the PIN pad library (com.nightonke.blurlockview): how the pad comes in. */
package com.nightonke.blurlockview;

public class Eases {

    public enum EaseType {
        Linear
    }
}
