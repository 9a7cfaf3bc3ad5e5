/*
 * Turns byte arrays into lowercase hex text, two digits per byte.
 */
package ta.ds.codec;

class HexEncoder  {
    
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();	
    
	private static final char[] URL_SAFE_ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-"
			.toCharArray();

	/**
	 * For byte 0xA7, the high nibble 0xA gives 'a' and the low nibble gives '7', making "a7".
	 * Negative bytes work because the masks drop sign-extended bits, and an empty array gives "".
	 */
	public static String toHex(byte[] data) {
		StringBuilder s = new StringBuilder(data.length * 2);
		for (int i = 0; i < data.length; i++) {			
			s.append( HEX_DIGITS[(data[i] & 0xf0) >>> 4] );
			s.append( HEX_DIGITS[(data[i] & 0x0f)] );			
		}
		return s.toString();
	}
    
}
