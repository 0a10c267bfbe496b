/*
 * Converts between byte arrays and hex strings, and packs strings into single-entry zip archives
 * and back, all as static helpers with no shared state. Every method, the constructor included,
 * opens with TraceWeaver.i and closes with TraceWeaver.o using the same number on each exit path,
 * so any new early return must call o too. toHexEncoded passes the input through
 * PlaybackState.encode before hex-formatting, while toHex formats the bytes as given, and
 * hexToBytes reads that two-digit hex layout back.
 */
package com.dx.mobile.risk.codec;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class GameLifeCycleErrorCloseEvent
{

    public static String toHexEncoded(byte[] data)
    {
        TraceWeaver.i(45756);
        StringBuilder builder = new StringBuilder();
        // Any Throwable, including one from PlaybackState.encode, is swallowed, so a failure there
        // returns an empty string instead of propagating.
        try
        {
            byte[] encoded = PlaybackState.encode(data);
            int count = encoded.length;
            for(int i = 0; i < count; i++)
            {
                byte value = encoded[i];
                // Masking with 0xff maps a signed byte to 0–255, and a single-digit result gets a
                // leading zero, so 10 gives "a" and becomes "0a" while -1 gives 255 and "ff".
                if(Integer.toHexString(value & 0xff).length() == 1)
                {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(value & 0xff));
            }

        }
        catch(Throwable throwable) { }
        String result = builder.toString();
        TraceWeaver.o(45756);
        return result;
    }

    public static byte[] hexToBytes(String s)
    {
        TraceWeaver.i(45706);
        // Expects an even-length string of digit pairs; with an odd length, charAt(index + 1) runs
        // past the end on the last pair.
        int length = s.length();
        byte bytes[] = new byte[length / 2];
        for(int index = 0; index < length; index += 2)
        {
            // The first digit of each pair is the high nibble: "0a" gives (0 << 4) + 10 = 10, and
            // "ff" gives 240 + 15 = 255, stored as byte -1.
            bytes[index / 2] = (byte)((Character.digit(s.charAt(index), 16) << 4) + Character.digit(s.charAt(index + 1), 16));
        }

        TraceWeaver.o(45706);
        return bytes;
    }

    public static boolean isEmpty(String s)
    {
        TraceWeaver.i(45698);
        boolean empty;
        if(s != null && s.length() != 0)
        {
            empty = false;
        } else
        {
            empty = true;
        }
        TraceWeaver.o(45698);
        return empty;
    }

    public static String toHex(byte data[])
    {
        TraceWeaver.i(45713);
        String result;
        // Null and zero-length arrays both yield "" rather than throwing.
        if(data == null || data.length < 1)
        {
            result = "";
        } else
        {
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < data.length; i++)
            {
                // Values below 16 print as one hex digit, so a zero is prepended to keep exactly
                // two characters per byte.
                if((data[i] & 0xff) < 16)
                {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(data[i] & 0xff));
            }

            result = builder.toString().toLowerCase();
        }
        TraceWeaver.o(45713);
        return result;
    }

    // Packs the string into a zip archive holding a single entry named "0"; returns null on I/O failure.
    public static byte[] zipString(String s)
    {
        TraceWeaver.i(45721);
        // The finally block is not reached from this early return, so the trace must be closed
        // here before returning null.
        if(s == null)
        {
            TraceWeaver.o(45721);
            return null;
        }
        byte zipped[] = null;
        ByteArrayOutputStream output = null;
        ZipOutputStream zipOutput = null;
        try
        {
            output = new ByteArrayOutputStream();
            zipOutput = new ZipOutputStream(output);
            zipOutput.putNextEntry(new ZipEntry("0"));
            // getBytes uses the platform default charset, the same one unzipToString decodes with.
            zipOutput.write(s.getBytes());
            zipOutput.closeEntry();
            zipped = output.toByteArray();
        }
        catch(IOException ioexception) { }
        finally
        {
            if(zipOutput != null)
            {
                try
                {
                    zipOutput.close();
                }
                catch(IOException ioexception) { }
            }
            if(output != null)
            {
                try
                {
                    output.close();
                }
                catch(IOException ioexception) { }
            }
            TraceWeaver.o(45721);
        }
        return zipped;
    }

    // Reads the first entry of the zip archive back into a string; returns null on I/O failure.
    public static String unzipToString(byte data[])
    {
        TraceWeaver.i(45739);
        if(data == null)
        {
            TraceWeaver.o(45739);
            return null;
        }
        String result = null;
        ZipInputStream zipInput = null;
        ByteArrayInputStream input = null;
        ByteArrayOutputStream output = null;
        try
        {
            output = new ByteArrayOutputStream();
            input = new ByteArrayInputStream(data);
            zipInput = new ZipInputStream(input);
            // Only the first entry is read, copied in 1024-byte chunks until read returns -1 at
            // that entry's end.
            zipInput.getNextEntry();
            byte buffer[] = new byte[1024];
            do
            {
                int read = zipInput.read(buffer);
                if(read == -1)
                {
                    break;
                }
                output.write(buffer, 0, read);
            } while(true);
            // Decodes the collected bytes with the platform default charset.
            result = output.toString();
        }
        catch(IOException ioexception) { }
        finally
        {
            // Close failures are ignored, so the decoded string, or null after an earlier
            // IOException, is still returned.
            if(zipInput != null)
            {
                try
                {
                    zipInput.close();
                }
                catch(IOException ioexception) { }
            }
            if(input != null)
            {
                try
                {
                    input.close();
                }
                catch(IOException ioexception) { }
            }
            if(output != null)
            {
                try
                {
                    output.close();
                }
                catch(IOException ioexception) { }
            }
            TraceWeaver.o(45739);
        }
        return result;
    }

    public GameLifeCycleErrorCloseEvent()
    {
        TraceWeaver.i(45694);
        TraceWeaver.o(45694);
    }
}
