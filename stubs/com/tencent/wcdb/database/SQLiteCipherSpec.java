package com.tencent.wcdb.database;

/**
 * Stand-in for the WCDB library's cipher settings (page size and key-derivation iterations of an
 * encrypted database file). This host has no SQLCipher engine; the values are only held.
 */
public class SQLiteCipherSpec {
    public int pageSize = 4096;
    public int kdfIteration;

    public SQLiteCipherSpec setPageSize(int size) {
        pageSize = size;
        return this;
    }

    public SQLiteCipherSpec setKDFIteration(int iter) {
        kdfIteration = iter;
        return this;
    }
}
