/*
 * Serves as one Guava Predicate for two checks, choosing which static SubtitleViewUtils method
 * apply calls from the id given at construction; test, and, or and negate all route back to apply,
 * so Guava and java.util.function callers get the same answer.
 */
package com.google.android.exoplayer2.ui;

import com.google.common.base.Predicate;

import j$.util.function.Predicate$_CC;

public final /* synthetic */ class SubtitleViewUtils$$ExternalSyntheticLambda0 implements Predicate {
    /**
     * Selects the check: 0 picks the first method in apply, any other value picks the second.
     */
    public final /* synthetic */ int $r8$classId;

    /**
     * Both branches build the same combined predicate through the default-method helper in
     * Predicate$_CC.
     */
    public final java.util.function.Predicate and(java.util.function.Predicate predicate) {
        switch (this.$r8$classId) {
            case 0:
                return Predicate$_CC.$default$and(this, predicate);
            default:
                return Predicate$_CC.$default$and(this, predicate);
        }
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object obj) {
        // Branches on the stored id, not on the argument, so one instance always applies the same
        // check.
        switch (this.$r8$classId) {
            case 0:
                return SubtitleViewUtils.$r8$lambda$UlObj1m5t_7ZSHAelfFzlpAicyU(obj);
            default:
                return SubtitleViewUtils.$r8$lambda$LbedgCfvSqXwio51KdlA1lAn7hw(obj);
        }
    }

    public final java.util.function.Predicate negate() {
        switch (this.$r8$classId) {
            case 0:
                return Predicate$_CC.$default$negate(this);
            default:
                return Predicate$_CC.$default$negate(this);
        }
    }

    public final java.util.function.Predicate or(java.util.function.Predicate predicate) {
        switch (this.$r8$classId) {
            case 0:
                return Predicate$_CC.$default$or(this, predicate);
            default:
                return Predicate$_CC.$default$or(this, predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return apply(obj);
            default:
                return apply(obj);
        }
    }

    /**
     * The id is not checked; any value other than 0 behaves as the second case.
     */
    public /* synthetic */ SubtitleViewUtils$$ExternalSyntheticLambda0(int i) {
        this.$r8$classId = i;
    }
}
