/*
 * Base for block codecs whose subclasses implement encodeBlock, decodeBlock and isInAlphabet.
 * encode and decode reset every cursor and pass the whole input to the block method once. They
 * then call it again with inAvail -1 and copy the bytes collected in buffer into a new array
 * through readResults. Subclasses call ensureBufferSize before writing at pos; readResults moves
 * readPos forward and releases the buffer once it is drained. All of this state lives in instance
 * fields, so calls on one instance must not overlap.
 */
package app.codec2;

public abstract class BaseNCodec {

    /**
     * 该常量表示其指定块大小（原始数据基数，不是已编码数据的基数）
     */
    private final int unencodedBlockSize;

    /**
     * 该常量表示其指定块大小（已编码数据基数，不是原始数据的基数）
     */
    private final int encodedBlockSize;

    /**
     * 该常量表示其块将填充一行输出
     */
    protected final int lineLength;

    /**
     * 用于表明换行长度的常量
     */
    private final int lineSeparatorLength;

    /**
     * 存放结果的缓冲区
     */
    protected byte[] buffer;

    /**
     * 所填写的字节位置
     */
    protected int pos;

    /**
     * 缓冲区中下一个待读取字节的位置
     */
    private int readPos;

    /**
     * 用于跟踪当前行中的字节位置的标记
     */
    protected int currentLinePos;

    /**
     * 记录当前进行到的步骤的对象
     */
    protected int modulus;

    /**
     * 表明数据的结束的标记
     */
    protected boolean eof;

    /**
     * 填充字节
     */
    protected final byte padByte = PAD_DEFAULT;

    protected BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize,
                         final int lineLength, final int lineSeparatorLength) {

        // 各种字节块大小
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;

        // 收集新的行设置
        final int useLineLength = lineLength > 0 && lineSeparatorLength > 0 ? lineLength / encodedBlockSize * encodedBlockSize : 0;
        this.lineLength = useLineLength;

        this.lineSeparatorLength = lineSeparatorLength;
    }

   private void reset() {
        buffer = null;
        pos = 0;
        readPos = 0;
        currentLinePos = 0;
        modulus = 0;
        eof = false;
    }

    /**
     * The first call allocates getDefaultBufferSize bytes and rewinds both cursors; later calls
     * double the array and keep its contents and cursors.
     */
    private void grow() {
        if (buffer == null) {
            buffer = new byte[getDefaultBufferSize()];
            pos = 0;
            readPos = 0;
        } else {
            final byte[] b = new byte[buffer.length * 2];
            System.arraycopy(buffer, 0, b, 0, buffer.length);
            buffer = b;
        }
    }

    /**
     * 从缓冲区读出最多 bAvail 个字节写入 b 的 bPos 处，返回读出的字节数；
     * 缓冲区为空时，数据已结束返回 -1，否则返回 0
     */
    int readResults(final byte[] b, final int bPos, final int bAvail) {
        if (buffer != null) {
            final int len = Math.min(available(), bAvail);
            System.arraycopy(buffer, readPos, b, bPos, len);
            readPos += len;
            // Once every written byte has been read the buffer is dropped, so available reports 0
            // and the next call returns -1 or 0 depending on eof.
            if (readPos >= pos) {
                buffer = null; // 数据已全部读出
            }
            return len;
        } else {
            return eof ? -1 : 0;
        }
    }

    abstract void decodeBlock(byte[] in, int inPos, int inAvail);

    protected int getDefaultBufferSize() {
        return 8192;
    }

    public long getEncodedLength(final byte[] pArray) {
        // Rounds up to whole input blocks: with 3-byte input blocks and 4-byte output blocks, 10
        // bytes give 4 blocks, so 16 bytes, and a line length of 76 then adds one separator. The
        // long cast keeps the product from overflowing int.
        long len = ((pArray.length + unencodedBlockSize - 1) / unencodedBlockSize) * (long) encodedBlockSize;
        if (lineLength > 0) {                   /* 在行长度 == 0 时避免除以0 */
            len += ((len + lineLength - 1) / lineLength) * lineSeparatorLength;
        }
        return len;
    }

    protected abstract boolean isInAlphabet(final byte octet);

    protected boolean containsAlphabetOrPad(final byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (final byte element : arrayOctet) {
            if (PAD_DEFAULT == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }

    public byte[] encode(final byte[] pArray) {
        reset();
        // Null or empty input comes back as the same reference without reaching the subclass.
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        encodeBlock(pArray, 0, pArray.length);
        encodeBlock(pArray, 0, -1); // 以 -1 通知输入结束，刷新剩余数据
        final int avail = pos - readPos;
        final byte[] buf = new byte[avail];
        readResults(buf, 0, avail);
        return buf;
    }

    public byte[] decode(final byte[] pArray) {
        reset();
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        decodeBlock(pArray, 0, pArray.length);
        decodeBlock(pArray, 0, -1); // 以 -1 通知输入结束，刷新剩余数据
        final int avail = pos;
        final byte[] result = new byte[avail];
        readResults(result, 0, avail);
        return result;
    }

     public byte[] decode(final String pArray) {
        return decode(StringUtils.getBytesUtf8(pArray));
    }

    abstract void encodeBlock(byte[] in, int inPos, int inAvail);

    int available() {
        return buffer != null ? pos - readPos : 0;
    }

    protected void ensureBufferSize(final int size) {
        if (buffer == null || buffer.length < pos + size){
            grow();
        }
    }

    private static final byte PAD_DEFAULT = '=';

}
