// Stand-in for TIMLogLevel (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

/** Ordinal order: a higher level logs more. */
public enum TIMLogLevel {
    OFF,
    ERROR,
    WARN,
    INFO,
    DEBUG
}
