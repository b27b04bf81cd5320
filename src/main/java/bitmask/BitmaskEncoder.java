package bitmask;

import com.google.zxing.common.BitArray;

import java.util.List;

final class BitmaskEncoder {
	static BitArray encode(List<ExpandedPair> descendants) {
		// Slot count: one for the first entry, two for each later one, minus one when the last right character
		// is null. Three entries give 5 slots, 60 positions.
		int length = (descendants.size() << 1) - 1;
		if (descendants.get(descendants.size() - 1).getRightChar() == null)
			length--;
		BitArray encoded = new BitArray(length * 12);
		int k = 0;
		int current = descendants.get(0).getRightChar().getValue();
		// Walks bit 11 down to bit 0, so only the low 12 bits count.
		for (int i = 11; i >= 0; i--) {
			if ((1 << i & current) != 0)
				encoded.set(k);
			k++;
		}
		for (int i = 1; i < descendants.size(); i++) {
			ExpandedPair descendant = descendants.get(i);
			current = descendant.getLeftChar().getValue();
			for (int j = 11; j >= 0; j--) {
				if ((1 << j & current) != 0)
					encoded.set(k);
				k++;
			}
			if (descendant.getRightChar() != null) {
				current = descendant.getRightChar().getValue();
				for (int j = 11; j >= 0; j--) {
					if ((1 << j & current) != 0)
						encoded.set(k);
					k++;
				}
			}
		}
		return encoded;
	}
}
