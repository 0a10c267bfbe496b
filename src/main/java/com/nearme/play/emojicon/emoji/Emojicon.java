/*
 * Holds one emoji as text plus an int type and a char, and carries it across Android components
 * through Parcel. Instances come from one of three places: the public constructor, the Parcel
 * constructor (which CREATOR uses), or the static factories. The factories set only the text and
 * leave type and character at zero. getByType maps the numbers 1 to 5 onto static emoji arrays
 * held in other classes and rejects any other number. Equality and hashing look only at the text,
 * so instances with the same text match in sets and maps whatever their type.
 */
package com.nearme.play.emojicon.emoji;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalreren.perftest.trace.TraceWeaver;

import app.emoji.NatureEmojis;
import app.emoji.ObjectEmojis;

import e9.DatabaseHelper;
import e9.DownloadListItem;
import e9.ErrorCode2;

/**
 * Represents one emoji character.
 */
public class Emojicon implements Parcelable
{
    /**
     * Zero for instances built by the factories; subclasses pass their own values here.
     */
    private int type;
    private char character;
    private String content;

    /**
     * Wraps a single UTF-16 char, so an emoji above U+FFFF needs fromCodePoint instead.
     */
    public static Emojicon fromChar(char ch)
    {
        TraceWeaver.i(97805);
        Emojicon e = new Emojicon();
        e.content = Character.toString(ch);
        TraceWeaver.o(97805);
        return e;
    }
    
    public static Emojicon fromString(String content)
    {
        TraceWeaver.i(97807);
        Emojicon e = new Emojicon();
        e.content = content;
        TraceWeaver.o(97807);
        return e;
    }

    /**
     * Builds the text with codePointToString, so a supplementary emoji becomes a surrogate pair.
     */
    public static Emojicon fromCodePoint(int codePoint) {
        TraceWeaver.i(97800);
        Emojicon e = new Emojicon();
        e.content = codePointToString(codePoint);
        TraceWeaver.o(97800);
        return e;
    }

    /**
     * Returns the shared static array itself for types 1 to 5, so writes into it are seen by every
     * later caller. Any other number, such as 0 or 6, throws IllegalArgumentException.
     */
    public static Emojicon[] getByType(int type) {
        TraceWeaver.i(97780);
    	switch(type){
    	case 1:
            Emojicon[] emojis = DatabaseHelper.emojis;
            TraceWeaver.o(97780);
            return emojis;
    	case 2:
            Emojicon[] emojis2 = NatureEmojis.emojis;
            TraceWeaver.o(97780);
            return emojis2;
    	case 3:
            Emojicon[] emojis3 = ObjectEmojis.emojis;
            TraceWeaver.o(97780);
            return emojis3;
    	case 4:
            Emojicon[] emojis4 = DownloadListItem.emojis;
            TraceWeaver.o(97780);
            return emojis4;
    	case 5:
            Emojicon[] emojis5 = ErrorCode2.emojis;
            TraceWeaver.o(97780);
            return emojis5;
    	default:
    		IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Invalid emojicon type: " + type);
            TraceWeaver.o(97780);
            throw illegalArgumentException;
    	}
    }
    
    public Emojicon(int type, char character, String content) {
        TraceWeaver.i(97785);
        this.type = type;
        this.character = character;
        this.content = content;
        TraceWeaver.o(97785);
    }
    /**
     * Converts an integer code point value to String.
     * The integer value usually be hex defined in unicode standard like 0x1F4FD.
     * @param codePoint the integer value of CodePoint.
     * @return a string which contains only one emoji Character.
     */
    public static final String codePointToString(int codePoint)
    {
        TraceWeaver.i(97809);
        // charCount is 1 below 0x10000 and 2 above. For example, 0x263A takes the cast path and
        // gives one char, while 0x1F4FD gives the pair 0xD83D 0xDCFD.
        int charCount = Character.charCount(codePoint);
        if (charCount == 1)
        {
            String result = String.valueOf((char) codePoint);
            TraceWeaver.o(97809);
            return result;
        } else
        {
            String result = new String(Character.toChars(codePoint));
            TraceWeaver.o(97809);
            return result;
        }
    }

    @Override
    public int describeContents()
    {
        TraceWeaver.i(97813);
        TraceWeaver.o(97813);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        TraceWeaver.i(97816);
        // The write order must match the Parcel constructor: type, then character widened to int,
        // then content.
        dest.writeInt(type);
        dest.writeInt((int) character);
        dest.writeString(content);
        TraceWeaver.o(97816);
    }

    public Emojicon(Parcel source)
    {
        TraceWeaver.i(97791);
        type = source.readInt();
        // The char was written as an int, so narrowing it back restores the same value.
        character = (char) source.readInt();
        content = source.readString();
        TraceWeaver.o(97791);
    }
    
    /**
     * Only the static factories call this; type and character keep their zero defaults.
     */
    private Emojicon()
    {
        TraceWeaver.i(97794);
        TraceWeaver.o(97794);
    }

    public String getContent(){
    	TraceWeaver.i(97826);
    	String s = content;
        TraceWeaver.o(97826);
        return s;
    }
    
    /**
     * Compares content only, so a subclass instance and a plain one with the same text are equal.
     * The receiver's content is dereferenced directly and must not be null.
     */
    @Override
    public boolean equals(Object obj) {
        TraceWeaver.i(97829);
        if(!(obj instanceof Emojicon)) {
            TraceWeaver.o(97829);
            return false;
        }
        Emojicon compareTo = (Emojicon)obj;
        boolean result = content.equals(compareTo.content);
        TraceWeaver.o(97829);
        return result;
    }

    public int getType() {
        TraceWeaver.i(97822);
		int i = type;
        TraceWeaver.o(97822);
		return i;
	}

	/**
	 * Hashes content alone so it stays consistent with equals.
	 */
	@Override
    public int hashCode() {
        TraceWeaver.i(97833);
    	int i = content.hashCode();
        TraceWeaver.o(97833);
    	return i;
    }
    

    /**
     * Required by Parcelable; it is assigned in the static block and rebuilds instances through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<Emojicon> CREATOR;

    static {
        TraceWeaver.i(97838);
        CREATOR = new Parcelable.Creator<Emojicon>() {
            {
                TraceWeaver.i(97756);
                TraceWeaver.o(97756);
            }

            @Override
            public Emojicon createFromParcel(Parcel source) {
                TraceWeaver.i(97759);
                Emojicon result = new Emojicon(source);
                TraceWeaver.o(97759);
                return result;
            }

            @Override
            public Emojicon[] newArray(int size)
            {
                TraceWeaver.i(97763);
                Emojicon[] emojicons = new Emojicon[size];
                TraceWeaver.o(97763);
                return emojicons;
            }
        };
        TraceWeaver.o(97838);
    }
}
