/*
 * Keeps one eagerly created instance and reads the Config singleton on every call, so a change to
 * the logger flag takes effect on the very next d or e.
 */
package leo.feel.lang;

import android.util.Log;

/**
 * Writes to android.util.Log under Config's logger tag, only while Config's logger flag is on.
 */
public class Logger {
	private static Logger instance=new Logger();
	
	private Logger(){}
	
	public static Logger getInstance(){
		return instance;
	}
	
	public void d(String msg){
		Config config=Config.getInstance();
		if(config.getLoggerFlag()){
			Log.d(config.getLoggerTag(), msg);
		}
	}
	
	public void e(Throwable e){
		Config config=Config.getInstance();
		if(config.getLoggerFlag()){
			// String.valueOf turns a missing message into the text "null", so a throwable without
			// a message is still logged with its stack trace.
			Log.e(config.getLoggerTag(), String.valueOf(e.getMessage()), e);
		}
	}
}
