package bitmask;

import com.google.zxing.oned.rss.DataCharacter;

/**
 * One pair of data characters of an expanded (RSS Expanded) barcode row, as BitmaskEncoder reads
 * it; the shape of ZXing's ExpandedPair, which is package-private there. The right character is
 * null when the row ends on a lone character.
 */
final class ExpandedPair {

    private final DataCharacter leftChar;
    private final DataCharacter rightChar;

    ExpandedPair(DataCharacter leftChar, DataCharacter rightChar) {
        this.leftChar = leftChar;
        this.rightChar = rightChar;
    }

    DataCharacter getLeftChar() {
        return leftChar;
    }

    DataCharacter getRightChar() {
        return rightChar;
    }
}
