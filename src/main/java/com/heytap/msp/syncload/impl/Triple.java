/*
 * Holder of three final values, used by KitSyncImpl.checkPerm to return the pass flag, result code
 * and message together.
 */
package com.heytap.msp.syncload.impl;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Objects;

public class Triple<L, M, R> {

    public final L first;

    public final M second;

    public final R third;

    public Triple(L l, M m, R r) {
        TraceWeaver.i(58390);
        this.first = l;
        this.second = m;
        this.third =r;
        TraceWeaver.o(58390);
    }

    @Override
    public boolean equals(Object o) {
        TraceWeaver.i(58394);
        if (!(o instanceof Triple)) {
            boolean ret = false;
            TraceWeaver.o(58394);
            return ret;
        }
        Triple<?, ?, ?> pair = (Triple<?, ?, ?>) o;
        // Each slot is compared with Objects.equals, so two null slots count as equal.
        boolean ret = Objects.equals(pair.first, first) && Objects.equals(pair.second, second) && Objects.equals(pair.third, third);
        TraceWeaver.o(58394);
        return ret;
    }

    /**
     * Factory with the same effect as calling the constructor.
     */
    public static <L,M, R> Triple<L,M, R> create(L l, M m, R r) {
        TraceWeaver.i(58403);
        Triple<L, M, R> triple = new Triple<>(l, m, r);
        TraceWeaver.o(58403);
        return triple;
    }

    @Override
    public int hashCode() {
        TraceWeaver.i(58398);
        // XORs the three hashes with null as 0, which stays consistent with equals; Triple(true,
        // 0, "") gives 1231 ^ 0 ^ 0 = 1231.
        int hashCode = (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode()) ^ (third == null ? 0 : third.hashCode());
        TraceWeaver.o(58398);
        return hashCode;
    }

    @Override
    public String toString() {
        TraceWeaver.i(58401);
        // Values are joined with single spaces, so Triple(true, 0, "") prints as Triple{true 0 }.
        String s = "Triple{" + first + " " + second + " " + third + "}";
        TraceWeaver.o(58401);
        return s;
    }
}
