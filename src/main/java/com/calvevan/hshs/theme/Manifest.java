/*
 * Exposes a permission name as a constant that code can reference.
 */
package com.calvevan.hshs.theme;

public final class Manifest {
    public static final class permission {
        /**
         * This is a compile-time constant, so callers inline its value.
         */
        public static final String V1 = "com.kakao.talk.theme.V1";
    }
}
