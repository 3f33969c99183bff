/*
 * Integer codes one to six for a download's lifecycle states.
 */
package com.zalnenix.httplib.interf;

public interface DownState
{
	int START = 1;
	int DOWN = 2;
	int PAUSE = 3;
	int STOP = 4;
	int ERROR = 5;
	int FINISH = 6;  //下载完成
}
