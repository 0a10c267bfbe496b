/*
 * Contract for a tagged four-level logger whose methods take optional throwables, plus a switch
 * that turns output on or off.
 */
package app.log;

public interface Logger2 {

	public void warn(String LOG_TAG, String message, Throwable...ex);

	public void error(String LOG_TAG, String message, Throwable... ex);

	public void debug(String LOG_TAG, String message, Throwable...ex);

	public void setEnabled(boolean enable);

	public void info(String LOG_TAG,String message, Throwable...ex);




}
