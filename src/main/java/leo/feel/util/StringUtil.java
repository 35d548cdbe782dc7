/*
 * String helpers for regex matching, charset conversion, comparison, parsing and key-value lookup,
 * most of them returning null or a default when the input is null.
 */
package leo.feel.util;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import leo.feel.lang.Array;
import leo.feel.lang.Logger;

public class StringUtil {
	private static Logger logger=Logger.getInstance();
	
	public static String[] match(String regex,String str){
		if(str!=null){
			Matcher m = Pattern.compile(regex).matcher(str);
			Array a=new Array();
			// Collects every non-overlapping match in order; when nothing matches, Array.toArray
			// makes the result null.
			while(m.find()){
				a.push(str.substring(m.start(), m.end()));
			}
			return a.toArray();
		}
		return null;
	}
	
	public static String toUTF8(String str){
		String s=null;
		if(str!=null){
			try {
				// Reinterprets the string's ISO-8859-1 bytes as UTF-8; an unsupported charset is
				// logged and leaves the result null.
				s=new String(str.getBytes("ISO-8859-1"),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				logger.e(e);
			}
		}
		return s;
	}
	
	public static String toCharset(String str,String charset1,String charset2){
		String s=null;
		if(str!=null){
			try {
				s=new String(str.getBytes(charset1),charset2);
			} catch (UnsupportedEncodingException e) {
				logger.e(e);
			}
		}
		return s;
	}
	
	public static boolean isBlank(String str){
		return str==null||str.trim().equals("")?true:false;
	}
	
	public static String trim(String str){
		return str==null?null:str.trim();
	}
	
	public static boolean equals(String s1,String s2){
		return s1==null?s2==null:s1.equals(s2);
	}
	
	public static int length(String str){
		return str==null?0:str.length();
	}
	
	public static boolean in(String src,String... enumStr){
		boolean found=false;
		for(String s:enumStr){
			// Calls equals on each candidate, so the candidates must be non-null while src may be
			// null.
			if(s.equals(src)){
				found=true;
				break;
			}
		}
		return found;
	}
	
	public static String or(String... enumStr){
		for(String s:enumStr){
			if(s!=null){
				return s;
			}
		}
		return null;
	}

	public static boolean isNum(String str){ 
		// Requires at least one ASCII digit and nothing else, so an empty string gives false; str
		// must not be null.
		return Pattern.compile("[0-9]+").matcher(str).matches();
	}
	
	public static int toInt(String str,int defaultValue){
		// Only null uses the default; any other text that cannot be parsed throws
		// NumberFormatException.
		return str!=null?Integer.parseInt(str):defaultValue;
	}
	
	public static Integer toInteger(String str){
		return str==null?null:Integer.parseInt(str);
	}
	
	public static Long toLong(String str){
		return str==null?null:Long.parseLong(str);
	}
	
	public static Float toFloat(String str){
		return str==null?null:Float.parseFloat(str);
	}
	
	public static Double toDouble(String str){
		return str==null?null:Double.parseDouble(str);
	}
	
	public static boolean toBoolean(String str){
		// True only for "true" in any letter case.
		return str==null?false:Boolean.parseBoolean(str);
	}
	
	/**
	 * Looks up code in pairs such as "1=yes;2=no": code "2" returns "no", and an unknown code
	 * returns null. A matching item must contain "=", and only its first value part is returned.
	 */
	public static String decode(String code,String enumStr){
		if(code!=null){
			String[] items=enumStr.split(";");
			for(String item:items){
				if(code.equals(item.split("=")[0])){
					return item.split("=")[1];
				}
			}
			return null;
		}else{
			return null;
		}
	}
	
	/**
	 * Like the two-argument decode, but returns defaultValue when code is null or not found.
	 */
	public static String decode(String code,String enumStr,String defaultValue){
		if(code!=null){
			String[] items=enumStr.split(";");
			for(String item:items){
				if(code.equals(item.split("=")[0])){
					return item.split("=")[1];
				}
			}
			return defaultValue;
		}else{
			return defaultValue;
		}
	}
	
	/**
	 * Same lookup with caller-chosen separators, which String.split treats as regular expressions,
	 * so a pipe separator must be written as "\\|".
	 */
	public static String decode(String code,String enumStr,String regex1,String regex2){
		if(code!=null){
			String[] items=enumStr.split(regex1);
			for(String item:items){
				if(code.equals(item.split(regex2)[0])){
					return item.split(regex2)[1];
				}
			}
			return null;
		}else{
			return null;
		}
	}
	
	public static String decode(String code,String enumStr,String regex1,String regex2,String defaultValue){
		if(code!=null){
			String[] items=enumStr.split(regex1);
			for(String item:items){
				if(code.equals(item.split(regex2)[0])){
					return item.split(regex2)[1];
				}
			}
			return defaultValue;
		}else{
			return defaultValue;
		}
	}
}
