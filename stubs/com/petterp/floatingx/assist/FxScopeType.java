/*
 * Stand-in for FloatingX (com.petterp.floatingx), which is not served: a float's scope (APP: over
 * whichever activity is in front).
 */
package com.petterp.floatingx.assist;

public enum FxScopeType {
    APP
}
