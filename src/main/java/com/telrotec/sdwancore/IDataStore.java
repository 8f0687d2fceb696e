/*
 * Sink for each LogData line, unstamped; LogData closes it on exit.
 */
package com.telrotec.sdwancore;

public interface IDataStore 
{
   public void add(String  data);
   public void close();
   
}
