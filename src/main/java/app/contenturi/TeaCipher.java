/*
 * Encrypts a byte range with a 16-round block function over 8-byte blocks and a key of at least 16
 * bytes, after framing the data with a random header, random padding and seven trailing zeros.
 * encryptRange sets up the instance fields and fills block one byte at a time. Each full block
 * goes through encryptBlock, which chains it with the previous plaintext and ciphertext and writes
 * 8 bytes to output. Because the fields hold the state of one call, an instance must not run two
 * encryptions at once.
 */
package app.contenturi;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Random;

/**
 * TEA encryption with random padding, chaining the blocks.
 */
public class TeaCipher {
    private static Random random;
    private int outOffset;
    private int inOffset;
    private int counter;
    private boolean firstBlock;
    private byte[] block;
    private byte[] key;
    private byte[] output;
    private byte[] prevBlock;
    private int blockPos;
    private ByteArrayOutputStream buffer;

    static {
        TraceWeaver.i(36405);
        random = new SecureRandom();
        TraceWeaver.o(36405);
    }

    public TeaCipher() {
        TraceWeaver.i(36319);
        firstBlock = true;
        buffer = new ByteArrayOutputStream(8);
        TraceWeaver.o(36319);
    }

    private static long readBigEndian(byte[] buf, int pos, int len) {
        TraceWeaver.i(36314);
        long v = 0L;
        // Reads at most 8 bytes as a big-endian number. Every call here passes len 4, so the
        // result is a 32-bit value in a long and the final fold changes nothing.
        int max = (len > 8 ? 8 : len) + pos;

        for(int i = pos; i < max; ++i) {
            v = (v << 8) | (long)(buf[i] & 255);
        }
        v = (v & 0xFFFFFFFFL) | (v >>> 32);
        TraceWeaver.o(36314);
        return v;
    }

    private void encryptBlock() {
        TraceWeaver.i(36390);
        // The first block is XORed with prevBlock, which is all zeros; later blocks are XORed with
        // the previous 8 bytes of ciphertext starting at inOffset.
        for(this.blockPos = 0; this.blockPos < 8; ++this.blockPos) {
            if (this.firstBlock) {
                byte[] idx = this.block;
                int ps = this.blockPos;
                idx[ps] = (byte)(idx[ps] ^ this.prevBlock[this.blockPos]);
            } else {
                byte[] idx = this.block;
                int ps = this.blockPos;
                idx[ps] = (byte)(idx[ps] ^ this.output[this.inOffset + this.blockPos]);
            }
        }

        byte[] result = this.teaEncrypt(this.block);
        System.arraycopy(result, 0, this.output, this.outOffset, 8);

        // The block function's output is then XORed with the previous mixed plaintext, and the
        // mixed plaintext is kept for the next block.
        for(this.blockPos = 0; this.blockPos < 8; ++this.blockPos) {
            byte[] idx = this.output;
            int ps = this.outOffset + this.blockPos;
            idx[ps] = (byte)(idx[ps] ^ this.prevBlock[this.blockPos]);
        }

        System.arraycopy(this.block, 0, this.prevBlock, 0, 8);
        this.inOffset = this.outOffset;
        this.outOffset += 8;
        this.blockPos = 0;
        this.firstBlock = false;
        TraceWeaver.o(36390);
    }

    private void writeInt(int i) {
        TraceWeaver.i(36401);
        // ByteArrayOutputStream.write keeps only the low 8 bits, so these four calls emit the int
        // in big-endian order.
        buffer.write(i >>> 24);
        buffer.write(i >>> 16);
        buffer.write(i >>> 8);
        buffer.write(i);
        TraceWeaver.o(36401);
    }

    private byte[] teaEncrypt(byte[] v) {
        TraceWeaver.i(36369);
        long v0 = readBigEndian(v, 0, 4);
        long v1 = readBigEndian(v, 4, 4);
        long k0 = readBigEndian(key, 0, 4);
        long k1 = readBigEndian(key, 4, 4);
        long k2 = readBigEndian(key, 8, 4);
        long k3 = readBigEndian(key, 12, 4);
        long delta = 0x9E3779B9;
        long sum = 0L;

        // The halves and sum live in longs and are masked to 32 bits after each step, so they
        // behave as unsigned 32-bit arithmetic.
        for(int i = 16; i-- > 0; v1 &= 0xFFFFFFFFL) {
            sum = (sum + delta) & 0xFFFFFFFFL;
            v0 += (((v1 << 4) + k0) ^ (v1 + sum) ^ ((v1 >>> 5) + k1));
            v0 &= 0xFFFFFFFFL;
            v1 += (((v0 << 4) + k2) ^ (v0 + sum) ^ ((v0 >>> 5) + k3));
        }

        // The shared buffer must be reset here, or the result would also hold the bytes of earlier
        // blocks.
        buffer.reset();
        writeInt((int)v0);
        writeInt((int)v1);
        byte[] r = buffer.toByteArray();
        TraceWeaver.o(36369);
        return r;
    }

    public byte[] encryptRange(byte[] data, int offset, int length, byte[] key) {
        TraceWeaver.i(36381);
        // A null key returns the input array itself, unencrypted and whole, even when offset and
        // length pick out only part of it.
        if(key == null) {
            TraceWeaver.o(36381);
            return data;
        }

        block = new byte[8];
        prevBlock = new byte[8];
        blockPos = 1;
        counter = 0;
        inOffset = 0;
        outOffset = 0;
        this.key = key;
        firstBlock = true;
        // number of random padding bytes so that the output is a multiple of 8
        blockPos = (length + 10) % 8;
        if(blockPos != 0)
            blockPos = 8 - blockPos;
        // Output size is 1 header byte, the padding, 2 random bytes, the data and 7 zeros. For
        // length 5, (5+10)%8 is 7, so padding is 1 and output is 16 bytes.
        output = new byte[blockPos + length + 10];
        // The low three bits of the first byte record the padding count, 0 to 7, and the upper
        // five bits are random.
        block[0] = (byte)(nextRandomInt() & 248 | blockPos);

        for(int i = 1; i <= blockPos; ++i) {
            block[i] = (byte)(nextRandomInt() & 255);
        }

        ++blockPos;
        for(int i = 0; i < 8; ++i) {
            prevBlock[i] = 0;
        }

        for(counter = 1; counter <= 2; ) {
            if(blockPos < 8) {
                block[blockPos++] = (byte)(nextRandomInt() & 255);
                ++counter;
            }

            if(blockPos == 8) {
                encryptBlock();
            }
        }

        while(length > 0) {
            if(blockPos < 8) {
                block[blockPos++] = data[offset++];
                --length;
            }

            if(blockPos == 8) {
                encryptBlock();
            }
        }

        for(counter = 1; counter <= 7; ) {
            if(blockPos < 8) {
                block[blockPos++] = 0;
                ++counter;
            }

            if(blockPos == 8) {
                encryptBlock();
            }
        }

        data = output.clone();
        TraceWeaver.o(36381);
        return data;
    }

    private int nextRandomInt() {
        TraceWeaver.i(36397);
        int r = random.nextInt();
        TraceWeaver.o(36397);
        return r;
    }

    public byte[] encrypt(byte[] data, byte[] key) {
        TraceWeaver.i(36376);
        byte[] encrypted = encryptRange(data, 0, data.length, key);
        TraceWeaver.o(36376);
        return encrypted;
    }
}
