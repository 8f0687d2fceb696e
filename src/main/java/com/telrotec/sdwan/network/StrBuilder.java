/*
 * Growable char buffer that appends strings and objects and renders the used part with toString.
 * size counts the chars in use, and only the range 0 to size is treated as content.
 */
package com.telrotec.sdwan.network;

public class StrBuilder implements Cloneable {
    private char[] buffer;
    protected int size;

    public StrBuilder(int initialCapacity) {
        // A zero or negative capacity falls back to 32 chars.
        buffer = new char[(initialCapacity <= 0) ? 32 : initialCapacity];
    }

    public int length() {
        return size;
    }

    public void ensureCapacity(int minimumCapacity) {
        if (minimumCapacity > buffer.length) {
            char[] oldBuffer = buffer;
            // The new capacity doubles the required size, not the old one: with 30 of 32 chars
            // used, appending 5 needs 35, so the buffer grows to 70.
            int newCapacity = minimumCapacity * 2;
            buffer = new char[newCapacity];
            System.arraycopy(oldBuffer, 0, buffer, 0, size);
        }
    }


    public StrBuilder append(Object obj) {
        // A null object appends nothing, just as a null string does.
        return obj == null ? this : append(obj.toString());
    }


    public StrBuilder append(String str) {
        if (str == null) {
            return this;
        }
        int strLen = str.length();
        if (strLen > 0) {
            int len = length();
            ensureCapacity(len + strLen);
            str.getChars(0, strLen, buffer, len);
            this.size += strLen;
        }
        return this;
    }


    @Override
    public int hashCode() {
        char[] thisBuf = buffer;
        int result = 0;
        // Walks from the last char to the first, so for "ab" the result is 31*'b'+'a', unlike
        // String.hashCode.
        for (int i = size - 1; i >= 0; i--) {
            result = 31 * result + thisBuf[i];
        }
        return result;
    }


    @Override
    public String toString() {
        return new String(buffer, 0, size);
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        StrBuilder cloned = (StrBuilder) super.clone();
        // The clone gets its own copy of the array, so later appends to either builder do not
        // change the other.
        cloned.buffer = new char[buffer.length];
        System.arraycopy(buffer, 0, cloned.buffer, 0, buffer.length);
        return cloned;
    }


}
