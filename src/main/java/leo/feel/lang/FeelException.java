/*
 * Unchecked exception that wraps failures, such as the reflection errors in ReflectUtil, so
 * callers need no throws clauses.
 */
package leo.feel.lang;

public class FeelException extends RuntimeException {
	private static final long serialVersionUID = 3502652148219496322L;

	public FeelException(){}
	
	public FeelException(String message){
        super(message);
    }
	
	public FeelException(Throwable cause){
        super(cause);
    }
	
	public FeelException(String message,Throwable cause){
        super(message,cause);
    }
}
