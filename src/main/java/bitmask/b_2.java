package bitmask;

/**
 * One pair of data characters of an expanded (RSS Expanded) barcode row, as BitmaskEncoder reads
 * it; the shape of ZXing's ExpandedPair. b() is the left character and c() the right one, which is
 * null when the row ends on a lone character.
 */
final class b_2 {

    /** One data character; b() is its value, whose low 12 bits are encoded. */
    static final class DataChar {
        private final int value;

        DataChar(int value) {
            this.value = value;
        }

        int b() {
            return value;
        }
    }

    private final DataChar left;
    private final DataChar right;

    b_2(DataChar left, DataChar right) {
        this.left = left;
        this.right = right;
    }

    DataChar b() {
        return left;
    }

    DataChar c() {
        return right;
    }
}
