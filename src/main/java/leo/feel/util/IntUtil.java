package leo.feel.util;

public class IntUtil {
	/**
	 * True if src equals any listed value. No values gives false.
	 */
	public static boolean in(int src,int... enumInt){
		boolean z=false;
		for(int i:enumInt){
			if(i==src){
				z=true;
				break;
			}
		}
		return z;
	}
}
