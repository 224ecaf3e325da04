package menu.edit;

public class PinyinHelper 
{
	// maps a GBK double-byte code to the initial letter of its pinyin
	private static char charToInitial(char ch)  
	{  
	    if (ch >= 0xB0A1 && ch <= 0xB0C4)  
	        return 'A';  
	    if (ch >= 0xB0C5 && ch <= 0xB2C0)   
	        return 'B';  
	    if (ch >= 0xB2C1 && ch <= 0xB4ED)   
	        return 'C';  
	    if (ch >= 0xB4EE && ch <= 0xB6E9)   
	        return 'D';  
	    if (ch >= 0xB6EA && ch <= 0xB7A1)   
	        return 'E';  
	    if (ch >= 0xB7A2 && ch <= 0xB8C0)   
	        return 'F';  
	    if (ch >= 0xB8C1 && ch <= 0xB9FD)   
	        return 'G';  
	    if (ch >= 0xB9FE && ch <= 0xBBF6)   
	        return 'H';  
	    if (ch >= 0xBBF7 && ch <= 0xBFA5)  
	        return 'J';  
	    if (ch >= 0xBFA6 && ch <= 0xC0AB)   
	        return 'K';  
	    if (ch >= 0xC0AC && ch <= 0xC2E7)   
	        return 'L';  
	    if (ch >= 0xC2E8 && ch <= 0xC4C2)   
	        return 'M';  
	    if (ch >= 0xC4C3 && ch <= 0xC5B5)   
	        return 'N';  
	    if (ch >= 0xC5B6 && ch <= 0xC5BD)   
	        return 'O';    
	    if (ch >= 0xC5BE && ch <= 0xC6D9)   
	        return 'P';  
	    if (ch >= 0xC6DA && ch <= 0xC8BA)   
	        return 'Q';  
	    if (ch >= 0xC8BB && ch <= 0xC8F5)   
	        return 'R';  
	    if (ch >= 0xC8F6 && ch <= 0xCBF9)   
	        return 'S';  
	    if (ch >= 0xCBFA && ch <= 0xCDD9)   
	        return 'T';  
	    if (ch >= 0xCDDA && ch <= 0xCEF3)   
	        return 'W';  
	    if (ch >= 0xCEF4 && ch <= 0xD1B8)  
	        return 'X';  
	    if (ch >= 0xD1B9 && ch <= 0xD4D0)
	        return 'Y';  
	    if (ch >= 0xD4D1 && ch <= 0xD7F9) 
	        return 'Z';  

	    // other double-byte codes get 'A', as other single-byte characters do
	    return 'A';  
	}
	
	/**
	 * Builds one letter for each double-byte character, 'A' where none is listed. Single-byte
	 * characters that can appear in a Java identifier are kept; any other single-byte character
	 * becomes 'A', so "a-1" gives "aA1". Any exception makes the whole result empty.
	 */
	public static String toInitials(String str)
	{  
		try 
		{  
		    StringBuffer buffer = new StringBuffer();  
		    byte[] b = str.getBytes("GBK");  
		    for (int i = 0; i < b.length; i++) 
		    {  
		            // A byte above 128 starts a two-byte code, so i advances past its second byte.
		            // A byte of exactly 128 takes the single-byte branch.
		            if ((b[i] & 255) > 128)
		            {  
		            	int char2 = ((b[i++] & 255) << 8) + (b[i] & 255);  
		        	    buffer.append(charToInitial((char)char2));  
		            } 
		            else
		            {  
		                char ch  = (char) b[i];
		                if(Character.isJavaIdentifierPart(ch))
		                {
		                    buffer.append(ch);  
		                }
		                else
		                {
		                	buffer.append('A'); 
		                }
		            }  
		    }  
		    return buffer.toString();  
		} catch (Exception e) 
		{  
		}  
		return "";  
	} 
}
