/*
 * Converts between object arrays and lists with null-tolerant helpers.
 */
package leo.feel.util;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtil {
	public static List arrayToList(Object[] objs){
		List list=null;
		// Null or empty input gives null, not an empty list; listToArray below follows the same
		// rule.
		if(objs!=null&&objs.length!=0){
			list=new ArrayList();
			for(Object obj:objs){
				list.add(obj);
			}
		}
		return list;
	}
	
	public static Object[] listToArray(List list){
		Object[] objs=null;
		if(list!=null&&list.size()!=0){
			objs=new Object[list.size()];
			objs=list.toArray(objs);
		}
		return objs;
	}
	
	public static boolean isBlank(Object[] objs){
		return objs==null||objs.length==0;
	}
	
	public static int length(Object[] objs){
		return objs==null?0:objs.length;
	}
}
