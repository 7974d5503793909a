/*
 * Encodes bytes as text over a 64-character alphabet and decodes them back, using a code table
 * shuffled by a one-digit key. pass turns the bytes into a bit string and pads it to a multiple of
 * six bits. It then permutes a copy of CODE_TABLE with ctConv and maps each 6-bit group to the
 * TEXT_TABLE character at the same position. The output starts with the key digit and a padding
 * digit, which decode reads back to rebuild the same table, drop the padding bits and regroup the
 * bits into bytes.
 */
package com.renralia.util;

public class VLSecurityUtil {
    /**
     * Output alphabet; a character's position here is the index shared with the permuted code
     * table.
     */
    private static final String[] TEXT_TABLE = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z", "a", "b", "c", "d", "e", "f",
            "g", "h", "i", "j", "k", "l", "m", "n",
            "o", "p", "q", "r", "s", "t", "u", "v",
            "w", "x", "y", "z", "0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9", ".", "/"
    };
    /**
     * Never modified: pass and decode each permute a copy taken from getCodeTableCopy.
     */
    private static final String[] CODE_TABLE = new String[]{
            "000000", "000001", "000010", "000011", "000100", "000101", "000110", "000111",
            "001000", "001001", "001010", "001011", "001100", "001101", "001110", "001111",
            "010000", "010001", "010010", "010011", "010100", "010101", "010110", "010111",
            "011000", "011001", "011010", "011011", "011100", "011101", "011110", "011111",
            "100000", "100001", "100010", "100011", "100100", "100101", "100110", "100111",
            "101000", "101001", "101010", "101011", "101100", "101101", "101110", "101111",
            "110000", "110001", "110010", "110011", "110100", "110101", "110110", "110111",
            "111000", "111001", "111010", "111011", "111100", "111101", "111110", "111111"
    };

    private VLSecurityUtil() {
    }

    /**
     * Reads the first byteLength '0'/'1' characters, most significant first, and keeps the low
     * eight bits; "01000001" gives 65.
     */
    private static byte convByte(String strBin, int byteLength) {
        int b = 0;
        for (int i = 0; i != byteLength; i++) {
            b |= Integer.parseInt(strBin.substring(i, i + 1)) << byteLength - 1 - i;
        }
        return (byte) (b & 0xff);
    }

    /**
     * Changes the given array in place by swapping entries n apart in steps of n+1; n = 2 swaps
     * positions 0/2, 3/5, 6/8 and so on, and n = 0 leaves the order unchanged.
     */
    private static String[] ctConv(int n, String[] table) {
        int max = table.length;
        if (n > 0) {
            int m = n + 1;
            for (int i = n; i < max; i += m) {
                String buff = table[i - n];
                table[i - n] = table[i];
                table[i] = buff;
            }
        }
        return table;
    }

    /**
     * Uses the platform default charset both for getBytes and for new String, as pass does for its
     * input.
     */
    public static String decode(String decodeStr) {
        return new String(decode(decodeStr.getBytes()));
    }

    public static byte[] decode(byte[] data) {
        byte[] decodeData = data;
        if (data.length != 0) {
            // 文字コード変換表を複製
            String[] cTbl = getCodeTableCopy();
            String srcStr = new String(data);
            // スタート位置の文字列を抜き出し順番を確定
            int xCodeCv = Integer.parseInt(srcStr.substring(0, 1));
            String strPadding = srcStr.substring(1, 2);
            // 文字コード変換表の中身を入れ替える
            if (xCodeCv > 0) {
                int m = xCodeCv + 1;
                int max = cTbl.length;
                for (int i = xCodeCv; i < max; i += m) {
                    String buff = cTbl[i - xCodeCv];
                    cTbl[i - xCodeCv] = cTbl[i];
                    cTbl[i] = buff;
                }
            }
            // 文字列をBase64Table逆変換
            int found = 0;
            int skip = 2;
            StringBuffer sb = new StringBuffer();
            // Each character after the two prefix characters maps back to a 6-bit group; any
            // character outside TEXT_TABLE makes the whole call return null.
            while (data.length > skip) {
                String dec = srcStr.substring(skip, skip + 1);
                skip++;
                found = 0;
                // コード表の中から一文字一致するものを検索
                int max = TEXT_TABLE.length;
                for (int k = 0; k < max; k++) {
                    if (TEXT_TABLE[k].equals(dec)) {
                        // 一致する文字がコンペアテーブルに存在した場合
                        // 変換前コード表から0-63の文字位置を特定
                        sb.append(cTbl[k]);
                        found = 1;
                        break;
                    }
                }
                if (found == 0) {
                    return null;
                }
            }
            // あまりを除く処理
            int[] padCnt = {0, 4, 2, 2, 1, 0};
            String tmp = sb.toString();
            tmp = tmp.substring(0, tmp.length() - padCnt[Integer.parseInt(strPadding)]);
            // 8ビットずつ分割してbyteに変換し配列に格納
            int dLength = tmp.length() / 8;
            byte[] tmpData = new byte[dLength];
            for (int i = 0; i < dLength; i++) {
                tmpData[i] = convByte(tmp.substring(0, 8), 8);
                tmp = tmp.substring(8);
            }
            decodeData = tmpData;
        }
        return decodeData;
    }

    private static String[] getCodeTableCopy() {
        // 文字コード変換表を複製
        String[] cTbl = new String[CODE_TABLE.length];
        for (int i = 0; i != CODE_TABLE.length; i++) {
            cTbl[i] = CODE_TABLE[i];
        }
        return cTbl;
    }

    /**
     * Emits the lowest eight bits, most significant first; only eight bits are read, so negative
     * bytes also give exactly eight digits.
     */
    private static String toBinaryString(byte value) {
        StringBuffer binaryBuff = new StringBuffer("");
        for (int i = 8; i > 0; i--) {
            binaryBuff.insert(0, value & 1);
            value >>= 1;
        }
        return (binaryBuff.toString());
    }

    public static String pass(String sourceStr) {
        // 文字コード変換表を複製
        String[] cTbl = getCodeTableCopy();
        // 文字列をバイナリコードに変換
        byte[] data = sourceStr.getBytes();
        // 　文字数
        int length = data.length;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append(toBinaryString(data[i]));
        }
        String srcStr = sb.toString();
        // あまりの文字数を計算し足りない分を0で補う
        int mp = (8 * length) % 6;
        String[] add = {"", "00000", "0000", "000", "00", "0"};
        srcStr += add[mp];
        // 6ビットごとに文字列を分割する
        int skip = mp >> 1;
        // Always 0 to 9, so the key fits the single leading character that decode reads.
        int key = (int) (System.currentTimeMillis() % 10);
        String[] convTable = ctConv(key, cTbl);
        // Base64Table変換表をもとにコード変換
        int max = srcStr.length() / 6;
        String dec = null;
        int k_max = TEXT_TABLE.length;
        StringBuffer sb2 = new StringBuffer();
        // Each group is looked up in the permuted table and replaced by the TEXT_TABLE character
        // at that position; for "A" with key 0 both groups are 010000, giving "QQ" and the result
        // "01QQ".
        for (int i = 0; i < max; i++) {
            dec = srcStr.substring(0, 6);
            for (int k = 0; k != k_max; k++) {
                if (convTable[k].equals(dec)) {
                    sb2.append(TEXT_TABLE[k]);
                    break;
                }
            }
            srcStr = srcStr.substring(6);
        }
        String result = sb2.toString();
        return Integer.toString(key) + Integer.toString(skip) + result;
    }
}
