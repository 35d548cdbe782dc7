/*
 * Keeps an ordered list of strings behind a small array-like API; each pushed value is stored as
 * its toString() result, or as null for null.
 */
package leo.feel.lang;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class Array {
	private List<String> list=new LinkedList<String>();
	
	public Array() {}
	
	public Array(Object[] ary){
		for(Object a:ary){
			list.add(a==null?null:a.toString());
		}
	}
	
	public Array(List lst){
		for(Object a:lst){
			list.add(a==null?null:a.toString());
		}
	}

	public Array push(Object obj){
		list.add(obj==null?null:obj.toString());
		return this;
	}
	
	public String pop(){
		// Returns null instead of throwing when the list is empty.
		return list.size()==0?null:list.remove(list.size()-1);
	}
	
	public String get(int index){
		return list.get(index);
	}
	
	public String join(String split){
		StringBuffer buf=new StringBuffer();
		for(String str:list){
			buf.append(str).append(split);
		}
		// An empty list returns "" before the trailing-separator removal below can run.
		if(buf.length()==0){
			return "";
		}
		// Removes the trailing separator: [a,b] joined with "," gives "a,b".
		return buf.delete(buf.length()-split.length(), buf.length()).toString();
	}
	
	public int length(){
		return list.size();
	}
	
	public Array concat(Array array){
		Array a=new Array();
		for(int i=0;i<this.length();i++){
			a.push(this.get(i));
		}
		for(int i=0;i<array.length();i++){
			a.push(array.get(i));
		}
		return a;
	}
	
	public Array distinct(){
		// Removes duplicates in place; afterwards the order follows HashSet iteration, not
		// insertion order.
		HashSet<String> hs = new HashSet<String>(list);
		list.clear();
		list.addAll(hs);
		return this;
	}
	
	public String toString(){
		return "["+join(",")+"]";
	}
	
	public String[] toArray(){
		// Returns null, not an empty array, when there are no elements; StringUtil.match relies on
		// this to return null when nothing matches.
		return length()==0?null:list.toArray(new String[list.size()]);
	}
	
	public Array clone(){
		return new Array(list);
	}
}
