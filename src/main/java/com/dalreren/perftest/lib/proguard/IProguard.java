package com.dalreren.perftest.lib.proguard;

/**
 * Marks a class whose names must survive obfuscation, because it is serialized or reported by
 * name.
 */
public interface IProguard {
}
