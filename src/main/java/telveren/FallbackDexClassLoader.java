/*
 * A dex class loader that searches three places in a fixed order. Class lookups use the default
 * parent-first rule, asking the system loader first, then this loader's dex through findClass,
 * then the stored loader. Single resources are sought in Object's defining loader, then this dex,
 * then the stored loader, and the first non-null result wins. getResources merges all three
 * sources in that same order through CompositeEnumeration.
 */
package telveren;

import com.dalreren.perftest.trace.TraceWeaver;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Dex class loader parented by the system class loader that falls back to
 * a given loader for classes and resources it cannot find itself.
 */
final class FallbackDexClassLoader extends BaseDexClassLoader {
    /**
     * This is not the ClassLoader parent; it is consulted last. findClass and both resource
     * methods call it without a null check, so it must be non-null.
     */
    private final ClassLoader parentLoader;

    /**
     * Walks an array of enumerations one after another and skips null entries. For example, [A
     * with 2 URLs, null, C with 1 URL] yields A1, A2, C1.
     */
    class CompositeEnumeration<E> implements Enumeration<E> {
        private Enumeration<E>[] enumerations;
        private int index;

        public CompositeEnumeration(Enumeration<E>[] enumerations) {
            TraceWeaver.i(48004);
            this.index = 0;
            this.enumerations = enumerations;
            TraceWeaver.o(48004);
        }

        /**
         * Moves index past null or exhausted entries and stops at the first entry with elements
         * left. Because index never moves back, repeated hasMoreElements calls do not skip or
         * repeat anything.
         */
        private boolean advanceToNonEmpty() {
            TraceWeaver.i(48013);
            while (this.index < this.enumerations.length) {
                if (this.enumerations[this.index] != null && this.enumerations[this.index].hasMoreElements()) {
                    TraceWeaver.o(48013);
                    return true;
                }
                this.index++;
            }
            TraceWeaver.o(48013);
            return false;
        }

        @Override
        public E nextElement() {
            TraceWeaver.i(48023);
            if (advanceToNonEmpty()) {
                E nextElement = this.enumerations[this.index].nextElement();
                TraceWeaver.o(48023);
                return nextElement;
            }
            // Every entry is exhausted, so the call throws as the Enumeration contract requires.
            NoSuchElementException noSuchElementException = new NoSuchElementException();
            TraceWeaver.o(48023);
            throw noSuchElementException;
        }

        @Override
        public boolean hasMoreElements() {
            TraceWeaver.i(48019);
            boolean advanceToNonEmpty = advanceToNonEmpty();
            TraceWeaver.o(48019);
            return advanceToNonEmpty;
        }
    }

    FallbackDexClassLoader(String dexPath, File optimizedDirectory, String librarySearchPath, ClassLoader parentLoader) {
        // Passing getSystemClassLoader() as the parent means the loader handed over by DexLoader
        // is never asked first.
        super(dexPath, optimizedDirectory, librarySearchPath, getSystemClassLoader());
        TraceWeaver.i(48040);
        this.parentLoader = parentLoader;
        TraceWeaver.o(48040);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        TraceWeaver.i(48047);
        Class<?> result = null;
        try {
            result = super.findClass(name);
        } catch (ClassNotFoundException e) {
        }
        if (result != null) {
            TraceWeaver.o(48047);
            return result;
        }
        result = this.parentLoader.loadClass(name);
        TraceWeaver.o(48047);
        return result;
    }

    @Override
    public URL getResource(String name) {
        // super.getResource is not called, so the system loader is skipped for single resources.
        TraceWeaver.i(48054);
        URL url = Object.class.getClassLoader().getResource(name);
        if (url != null) {
            TraceWeaver.o(48054);
            return url;
        }
        url = findResource(name);
        if (url != null) {
            TraceWeaver.o(48054);
            return url;
        }
        url = this.parentLoader.getResource(name);
        TraceWeaver.o(48054);
        return url;
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        TraceWeaver.i(48063);
        // The array order sets the order of the merged URLs. Duplicates across the three sources
        // are not removed.
        Enumeration<URL>[] enumerationArr = new Enumeration[3];
        enumerationArr[0] = Object.class.getClassLoader().getResources(name);
        enumerationArr[1] = findResources(name);
        enumerationArr[2] = this.parentLoader.getResources(name);
        Enumeration<URL> compositeEnumeration = new CompositeEnumeration(enumerationArr);
        TraceWeaver.o(48063);
        return compositeEnumeration;
    }
}
