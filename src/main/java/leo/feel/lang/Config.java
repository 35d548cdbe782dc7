/*
 * Eager singleton that loads feel.properties from the classpath once, when the class is
 * initialized, and exposes the logger settings from it.
 */
package leo.feel.lang;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import leo.feel.util.StringUtil;

public class Config {
	private static Config instance=new Config();

	private Properties props;
	
	private Config(){
		InputStream in = getClass().getClassLoader().getResourceAsStream("feel.properties"); 
		if(in!=null){
			try {
				props = new Properties();
				props.load(in);
			} catch (IOException e) {
				throw new RuntimeException(e);
			} finally {
				try { in.close(); } catch (IOException e) {}
			}
		}
	}
	
	public static Config getInstance(){
		return instance;
	}
	
	public Properties getProps(){
		return props;
	}
	
	public String getLoggerTag(){
		return props==null?null:props.getProperty("logger.tag");
	}
	
	public boolean getLoggerFlag(){
		// With no properties file the flag defaults to true, but a file without logger.flag gives
		// false.
		return props==null?true:StringUtil.toBoolean(props.getProperty("logger.flag"));
	}
}
