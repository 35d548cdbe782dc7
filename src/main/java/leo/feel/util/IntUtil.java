/*
 * Linear membership test for ints; no candidates gives false.
 */
package leo.feel.util;

public class IntUtil {
	public static boolean in(int src,int... enumInt){
		boolean found=false;
		for(int i:enumInt){
			if(i==src){
				found=true;
				break;
			}
		}
		return found;
	}
}
