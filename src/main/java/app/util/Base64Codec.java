/*
 * Encodes bytes to standard Base64 text and decodes it back using two lookup tables built once in
 * static blocks. encode runs full three-byte groups through a loop, then writes a one- or two-byte
 * tail with '=' padding, and its output has no line breaks. decode drops spaces, tabs, CR and LF
 * and needs a multiple of four characters. It returns null for a wrong length, a character outside
 * the alphabet, misplaced padding, or nonzero unused bits in the last group. Null input gives null
 * from both methods.
 */
package app.util;

public class Base64Codec {

    /**
     * The decode table covers only 7-bit ASCII, so isBase64Char rejects any char of 128 or more
     * before it indexes the table.
     */
    private static final int BYTE_ENCODE_SIZE = 0x80;
    private static final int ENCODE_TABLE_SIZE = 0x40;
    private static final int BITS_PER_GROUP = 0x18;//3字节=24位
    private static final int BITS_PER_BYTE = 0x08;//1字节=8位
    private static final int HALF_GROUP_BITS = 0x10;//半组=16位
    private static final int NIBBLE_BITS = 0x4;//4位，半字节
    /**
     * ~0x7F has every bit above bit 6 set, so byte & HIGH_BIT_MASK is nonzero exactly when the
     * byte is negative after sign extension.
     */
    private static final int HIGH_BIT_MASK = ~0x7F;//高位掩码
    private static final char PAD_CHAR = '=';
    private static final boolean LINE_WRAP_ENABLED = false;
    /** 根据base64的ASCII编码表生成解码表 */
    private static final byte[] DECODE_TABLE = new byte[BYTE_ENCODE_SIZE];
    static {
        // -1 marks a char outside the alphabet, as isBase64Char checks.
        for(int i=0;i<BYTE_ENCODE_SIZE;i++){
            DECODE_TABLE[i] = -1;
        }
        // Maps 'A'..'Z' to 0..25, then 'a'..'z' to 26..51 and '0'..'9' to 52..61; the ranges do
        // not overlap, so the loop order does not matter.
        for(int j='Z';j>='A';j--){
            DECODE_TABLE[j] = (byte)(j - 'A');
        }
        for(int j='z';j>='a';j--){
            DECODE_TABLE[j] = (byte)(j - 'a' + 26);
        }
        for(int k='9';k>='0';k--){
            DECODE_TABLE[k] = (byte)(k-'0'+52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }
    private static final char[] ENCODE_TABLE = new char[ENCODE_TABLE_SIZE];
    static{
        //翻译Ascii码表，预置base64编码数组
        for(int i=0;i<=25;i++){
            // Inverse of DECODE_TABLE: each index 0..63 gives its output char.
            ENCODE_TABLE[i] =(char)(i + 'A');
        }
        for(int i = 26,j=0; i<=51; i++,j++){
            ENCODE_TABLE[i] = (char)(j+'a');
        }
        for(int i = 52,j=0; i<=61; i++,j++){
            ENCODE_TABLE[i] = (char)(j+'0');
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 编码
     */
    public static String encode(byte[] raw) {
        if (raw == null)
            return null;
        int rawBits = raw.length * BITS_PER_BYTE;//原数据位数
        if (rawBits == 0)//对于空串，按base64编码为空串
            return "";
        // When there's a partial group, i.e. there are 1 or 2 pad chars,
        // reduce the number of raw bits upfront.
        // The loop below always does full chunks.
        int partialGroupBits = rawBits % BITS_PER_GROUP;// 读取完整的3byte后多余的bit数
        boolean isPartialGroup = (partialGroupBits != 0);// true if there's
                                                            // a partial group
        // (1 or 2 pad chars)
        if (isPartialGroup) {//有pad符，表示还有不足3字节的
            // Takes the tail out of rawBits so that the loop handles only full groups; in the
            // 5-byte example rawBits drops to 24, which is one group.
            if (partialGroupBits == BITS_PER_BYTE) {// one whole byte
                rawBits -= BITS_PER_BYTE;
            }else if (partialGroupBits == HALF_GROUP_BITS) {// two whole bytes
                rawBits -= HALF_GROUP_BITS;
            }
        }
        char[] encodedChars ;
        int numGroups = rawBits / 0x18;// 完整的3字节组数
        // Four chars for each full group, plus four for a padded tail, so 5 bytes give 8 chars.
        encodedChars = new char[(isPartialGroup ? (numGroups + 1) : numGroups) * 4];// Partial group, or not?
        int encodedIndex = 0;
        int groupIndex = 0;
        int rawTripIndex = 0;
        while (groupIndex < rawBits / BITS_PER_GROUP) { // For full groups
            //依次读取3个字节
            byte oneByte = raw[rawTripIndex++];
            byte twoBytes = raw[rawTripIndex++];
            byte threeBytes = raw[rawTripIndex++];
            byte lowerFourBitsInTwoBytes = (byte) (twoBytes & 0x0F);
            byte lowerTwoBitsInOneByte = (byte) (oneByte & 0x03);

            // Shifting a byte copies its sign bit. For negative bytes the XOR clears the copied
            // bits, which works like an unsigned shift: 0xFF >> 2 is -1, and ^ 0xC0 leaves 0x3F,
            // which is 63.
            byte topSixBitsInOneBytes = (((oneByte & HIGH_BIT_MASK) == 0) ? (byte) (oneByte >> 2) : (byte) ((oneByte) >> 2 ^ 0xC0));
            byte topFourBitsInTwoBytes = (((twoBytes & HIGH_BIT_MASK) == 0) ? (byte) (twoBytes >> 4) : (byte) ((twoBytes) >> 4 ^ 0xF0));
            byte topTwoBitsInThreeBytes = (((threeBytes & HIGH_BIT_MASK) == 0) ? (byte) (threeBytes >> 6) : (byte) ((threeBytes) >> 6 ^ 0xFC));

            // For the bytes 0x4D 0x61 0x6E the four indexes are 19, 22, 5 and 46, which encode as
            // "TWFu".
            encodedChars[encodedIndex++] = ENCODE_TABLE[topSixBitsInOneBytes];
            encodedChars[encodedIndex++] = ENCODE_TABLE[topFourBitsInTwoBytes | lowerTwoBitsInOneByte << 4];
            encodedChars[encodedIndex++] = ENCODE_TABLE[topTwoBitsInThreeBytes |  lowerFourBitsInTwoBytes << 2];
            encodedChars[encodedIndex++] = ENCODE_TABLE[threeBytes & 0x3F];// 取threeBytes低六位

            groupIndex++;
        }
        // With one tail byte the output is its top six bits, then its low two bits moved up into a
        // six-bit index, then two pads; 0x4D gives "TQ==".
        if (partialGroupBits == BITS_PER_BYTE) {
            byte oneByte = raw[rawTripIndex];
            byte lowTwoBitsInOneByte = (byte) (oneByte & 0x03);
            byte topSixBitsInOneByte = (((oneByte & HIGH_BIT_MASK) == 0) ? (byte) (oneByte >> 2) : (byte) ((oneByte) >> 2 ^ 0xC0));
            encodedChars[encodedIndex++] = ENCODE_TABLE[topSixBitsInOneByte];//取onebyte高6bit
            encodedChars[encodedIndex++] = ENCODE_TABLE[lowTwoBitsInOneByte << 4];//byte1低2bit左移4位
            encodedChars[encodedIndex++] = PAD_CHAR;
            encodedChars[encodedIndex++] = PAD_CHAR;
        } else if (partialGroupBits == HALF_GROUP_BITS) {
            byte oneByte = raw[rawTripIndex++];
            byte nextByte = raw[rawTripIndex];
            byte lowerFourBitsInNextByte = (byte) (nextByte & 0x0F);
            byte lowerTwoBitsInOneByte = (byte) (oneByte & 0x03);
            byte topSixBitsInOneByte = (((oneByte & HIGH_BIT_MASK) == 0) ? (byte) (oneByte >> 2) : (byte) ((oneByte) >> 2 ^ 0xC0));
            byte topFourBitsInNextByte = (((nextByte & HIGH_BIT_MASK) == 0) ? (byte) (nextByte >> 4) : (byte) ((nextByte) >> 4 ^ 0xF0));
            encodedChars[encodedIndex++] = ENCODE_TABLE[topSixBitsInOneByte];// 从onebyte中取高6bit
            encodedChars[encodedIndex++] = ENCODE_TABLE[topFourBitsInNextByte | lowerTwoBitsInOneByte << 4];//取onebyte低两bit并取nextbyte高四bit
            encodedChars[encodedIndex++] = ENCODE_TABLE[lowerFourBitsInNextByte << 2];//nextbyte低四bit
            encodedChars[encodedIndex++] = PAD_CHAR;
        }
        return new String(encodedChars);
    }

    private static boolean isBase64Char(char ch) {
        // The range check comes first so that non-ASCII chars never index past the 128-entry
        // table; '=' maps to -1, so it fails this test too.
        return ((ch < BYTE_ENCODE_SIZE) && (DECODE_TABLE[ch] != -1));
    }

    public static byte[] decode(String encoded) {
        if (encoded == null)
            return null;
        // toCharArray returns a new array, so compacting it in place never touches the caller's
        // string.
        char[] base64Data = encoded.toCharArray();
        // remove white spaces
        int len = removeWhitespace(base64Data);
        // The length is counted after whitespace is removed, so "TW Fu" counts as 4 chars and
        // passes, while 6 chars return null.
        if (len % 4 != 0)//解码的编码串必须为4byte的整数倍
        {
            return null;// should be divisible by four
        }
        int numberQuadruple = (len / 4);
        // Empty or whitespace-only input gives an empty array, not null.
        if (numberQuadruple == 0)
            return new byte[0];
        byte decodedData[] = null;
        byte b1 = 0, b2 = 0, b3 = 0, b4 = 0;
        char d1 = 0, d2 = 0, d3 = 0, d4 = 0;

        int i = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        // Sized as if every group were full; the padded branches below copy the result into a
        // shorter array.
        decodedData = new byte[(numberQuadruple) * 3];

        // Every group except the last must be four alphabet chars, so '=' anywhere before the last
        // group returns null.
        for (; i < numberQuadruple - 1; i++) {
            if (!isBase64Char((d1 = base64Data[dataIndex++]))|| !isBase64Char((d2 = base64Data[dataIndex++]))
                    || !isBase64Char((d3 = base64Data[dataIndex++]))|| !isBase64Char((d4 = base64Data[dataIndex++])))
            {
                return null;// invalid base64 data
            }
            b1 = DECODE_TABLE[d1];
            b2 = DECODE_TABLE[d2];
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];

            // The byte cast keeps the low 8 bits: here six bits of b1 and two of b2; in the third
            // byte, the low two bits of b3 go above all six bits of b4.
            decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte) ((b2 & 0x0F) << 4 | (b3 >> 2 & 0xF));
            decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
        }
        char extraCharData1;
        char extraCharData2;
        if (!isBase64Char((d1 = base64Data[dataIndex++]))
                || !isBase64Char((d2 = base64Data[dataIndex++])))
        {
            return null;// invalid base64 data
        }
        b1 = DECODE_TABLE[d1];
        b2 = DECODE_TABLE[d2];
        extraCharData1 = base64Data[dataIndex++];
        extraCharData2 = base64Data[dataIndex++];
        // In the last group, two pads give one byte, a char then a pad give two bytes, a pad then
        // a char return null, and no padding gives three bytes.
        if (!isBase64Char(extraCharData1) || !isBase64Char(extraCharData2)) {
            // The last base64 chunks will be pairs padded with PAD_CHAR (=)
            if (isPadChar(extraCharData1) && isPadChar(extraCharData2)) {
                // With two pads only the top two bits of b2 belong to the byte, so any set low bit
                // rejects the text. For "TQ==", b1 is 19 and b2 is 16, 16 & 0x0F is 0, and 19<<2 |
                // 16>>4 is 77, which is 0x4D.
                if ((b2 & 0x0F) != 0) {// 末组的&符合要求吗
                    return null;// invalid base64 data 不合要求
                }
                byte[] returnedDecodedData = new byte[(numberQuadruple - 1) * 3 + 1];
                System.arraycopy(decodedData, 0, returnedDecodedData, 0, (numberQuadruple - 1) * 3);
                returnedDecodedData[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
                decodedData = returnedDecodedData;
                return decodedData;
            }else if (!isPadChar(extraCharData1) && isPadChar(extraCharData2)) {
                b3 = DECODE_TABLE[extraCharData1];
                // With one pad only the top four bits of b3 carry data, so its low two bits must
                // be zero.
                if ((b3 & 0x3) != 0) {// 末组的&符合要求吗
                    return null;// invalid base64 data
                }
                byte[] returnedDecodedData = new byte[(numberQuadruple - 1) * 3 + 2];
                System.arraycopy(decodedData, 0, returnedDecodedData, 0, (numberQuadruple - 1) * 3);
                returnedDecodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
                returnedDecodedData[encodedIndex] = (byte) (((b2 & 0xF) << 4) | ((b3 >> 2) & 0xF));
                decodedData = returnedDecodedData;
                return decodedData;
            }else {
                return null;// invalid base64 data
            }
        }else {
            // With no padding, the three bytes go straight into the array sized above.
            b3 = DECODE_TABLE[extraCharData1];
            b4 = DECODE_TABLE[extraCharData2];
            decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte) (((b2 & 0xF) << 4) | ((b3 >> 2) & 0xF));
            decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
        }
        return decodedData;
    }

    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }

        // count characters that's not whitespace
        int newSize = 0;
        int len = data.length;
        // Moves non-whitespace chars to the front in place and returns how many there are; decode
        // ignores the leftover chars past that count.
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

    private static boolean isWhitespace(char ch) {
        // Only space, CR, LF and tab count; any other whitespace, such as a form feed, makes
        // decode return null.
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    private static boolean isPadChar(char ch) {
        return ch == PAD_CHAR;
    }
}
